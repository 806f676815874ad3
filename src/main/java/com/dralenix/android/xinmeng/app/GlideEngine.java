/*
 * Routes each image load of the picture picker through Glide from one shared instance. Each load
 * first checks ImageLoaderUtils.assertValidRequest for the context and does nothing when that
 * check fails. Full previews decode to a Bitmap and go to either the subsampling view or the plain
 * ImageView, and the optional callback is told when loading starts and ends. Folder covers and
 * grid cells share one square, centre-cropped thumbnail path that differs only in size.
 */
package com.dralenix.android.xinmeng.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dralenix.android.xinmeng.utils.ImageLoaderUtils;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads PictureSelector's images with Glide; requests for a finishing or destroyed activity are skipped.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Made on the first createGlideEngine call; the synchronized accessor keeps two threads from
     * each creating one.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (ImageLoaderUtils.assertValidRequest(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // Returning before onShowLoading means a skipped request never leaves a loading indicator
        // up.
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        if (callback != null) {
            callback.onShowLoading();
        }
        // A CustomTarget rather than an ImageView target, because the bitmap may end up in either
        // of two views.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // The preview shows long pictures in the subsampling view and hides the plain one.
                if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setQuickScaleEnabled(true);
                    // Centre-crop as the minimum scale stops the user zooming out past the point
                    // where the picture covers the view.
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setImage(ImageSource.cachedBitmap(bitmap));
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failure only hides the loader; no error image is set, so the views keep what
                // they showed before.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        loadThumbnail(context, url, imageView, 180);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        loadThumbnail(context, url, imageView, 200);
    }

    /**
     * size is both width and height in pixels. For example, an 800×400 picture in a 200 grid cell
     * is scaled by 0.5 to 400×200 so its short side fits, and then only its middle 200×200 is
     * kept.
     */
    private void loadThumbnail(Context context, String url, ImageView imageView, int size) {
        if (ImageLoaderUtils.assertValidRequest(context)) {
            Glide.with(context).load(url).override(size, size).centerCrop().into(imageView);
        }
    }
}
