/*
 * Base for bottom sheet dialogs: subclasses supply the layout and bind its views, onCreateView
 * inflates and binds them, and onStart, once the dialog window exists, sets touch-outside
 * cancelling and makes the window transparent, full width, bottom aligned and lightly dimmed.
 */
package com.dralenix.android.xinmeng.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Dialog fragment that fills the screen width at the bottom; subclasses give the layout and bind
 * its views.
 */
public abstract class BaseBottomDialog extends DialogFragment {

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    /**
     * Subclasses return false to stop a touch outside the dialog from closing it.
     */
    public boolean getCancelOutside() {
        return true;
    }

    /**
     * The activity this dialog is attached to; share results are posted to its UI thread.
     */
    public Activity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title area; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the view itself.
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then no window setup
        // is done.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            // Dims what is behind the dialog to 20 percent.
            lp.dimAmount = 0.2f;
            window.setAttributes(lp);
        }
    }

    public void show(FragmentManager fragmentManager) {
        // Uses the class's simple name as the fragment tag.
        show(fragmentManager, getClass().getSimpleName());
    }
}
