/*
 * Drives the app through Robolectric in two launches and records every screen it reaches. run
 * opens SplashActivity, waits for the privacy DialogFragment tagged "DialogTest", confirms it, and
 * then follows the intent the splash launched into MainActivity through startMain. The second
 * launch calls PhoneApp.storedAd and PhoneApp.restart with the same server style, then advances
 * the main looper's clock so the splash ad counts down before MainActivity is followed again.
 * startMain polls hasRows, which looks for a visible RecyclerView with at least one child anywhere
 * in the view tree. show prints the texts PhoneApp.texts collects and renders the decor view, with
 * any dialog centred over a dim layer, to a PNG.
 */
package com.dralenix.android.xinmeng;

import static com.dralenix.android.xinmeng.PhoneApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dralenix.android.xinmeng.activity.MainActivity;
import com.dralenix.android.xinmeng.activity.SplashActivity;
import com.dralenix.android.xinmeng.stub.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app as a phone would (README): the news server stand-in, APPLICATION, SplashActivity
 * with the privacy dialog, MainActivity; then a second start with the splash ad. Prints what each
 * screen shows and saves its picture under target/screens/. Style: -Dnews.style=1..4.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = PhoneApp.class)
public class PhoneRun {

    @Test
    public void run() throws Exception {
        System.out.println("News server stand-in at " + NewsServer.url() + " (style " + PhoneApp.serverStyle() + ")");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array lets the lambda both find the fragment and hand it back, because a
        // local captured by a lambda must be effectively final.
        DialogFragment[] privacy = new DialogFragment[1];
        // The conditions are checked in order, so getDialog is only called on a fragment that
        // exists, and isShowing is only called on a dialog that has been created.
        waitFor(() -> (privacy[0] = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("DialogTest")) != null
                && privacy[0].getDialog() != null && privacy[0].getDialog().isShowing(), 30);
        Dialog dialog = privacy[0].getDialog();
        // The dialog's own decor view is passed so that show prints its texts and draws it over
        // the splash picture.
        show("1-first-start-privacy", splash, dialog.getWindow().getDecorView());
        System.out.println("-> tap 同意");
        // Confirming is what makes the splash start its next activity, and startMain reads that
        // activity's intent.
        dialog.findViewById(R.id.tv_confirm).performClick();
        ActivityController<MainActivity> main = startMain(splash);
        show("2-first-start-main", main.get(), null);
        // The first MainActivity is taken through its whole lifecycle before the second launch
        // begins.
        main.pause().stop().destroy();

        System.out.println("== second start: the configuration the server gave is read again ==");
        PhoneApp.storedAd();
        PhoneApp.restart(PhoneApp.serverStyle());
        SplashActivity splash2 = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView ad = splash2.findViewById(R.id.image);
        // Either result ends the wait: a hidden ad image (no ad) or an image that already has a
        // drawable (ad loaded).
        waitFor(() -> ad.getVisibility() != View.VISIBLE || ad.getDrawable() != null, 10);
        // Moves the main looper's clock two seconds forward before the picture is taken, while the
        // countdown is still running.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show("3-second-start-splash-ad", splash2, null);
        System.out.println("-> countdown runs out");
        // Four more seconds, six in all since the ad appeared, are what the test lets the
        // countdown use before it expects MainActivity to have been started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ActivityController<MainActivity> main2 = startMain(splash2);
        show("4-second-start-main", main2.get(), null);
        NewsServer.stop();
    }

    private ActivityController<MainActivity> startMain(Activity from) {
        // Robolectric records started activities without creating them, so the recorded intent is
        // replayed into a real MainActivity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        View root = main.get().getWindow().getDecorView();
        waitFor(() -> hasRows(root), 30);
        // The condition is never true, so waitFor uses its whole limit of 2 as a pause for late
        // content before the picture is taken.
        waitFor(() -> false, 2);
        return main;
    }

    /**
     * Searches depth first. isShown also requires every ancestor to be visible, so rows in a list
     * on a hidden page do not count.
     */
    private static boolean hasRows(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasRows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Prints the visible texts of the screen (and of a dialog over it) and saves its picture. */
    private void show(String name, FragmentActivity activity, View dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + " ==");
        // The returned list has to accept add, because the dialog's texts are appended to it.
        List<String> texts = PhoneApp.texts(root);
        if (dialog != null) {
            texts.add("[dialog]");
            texts.addAll(PhoneApp.texts(dialog));
        }
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The bitmap takes the decor view's laid-out size. Bitmap.createBitmap throws if either
        // size is zero, for example when the view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            // Alpha 80 of 255 black, about 31 percent, dims the screen behind the dialog.
            canvas.drawColor(Color.argb(80, 0, 0, 0));
            canvas.save();
            // Centres the dialog. For example, a root 720 wide and a dialog 600 wide give an x
            // offset of (720 - 600) / 2 = 60. restore then removes the shift again.
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        // The directory is relative to the working directory. The quality of 100 has no effect,
        // because PNG is lossless and ignores it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getAbsolutePath());
    }
}
