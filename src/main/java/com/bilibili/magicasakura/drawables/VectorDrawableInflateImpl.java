/*
 * Inflates a vector drawable through VectorDrawableCompat and applies any android:tint found on
 * the element's attributes as a tint list. It parses the current XML element, or loads a resource
 * instead when a nonzero resource id was given at construction.
 */
package com.bilibili.magicasakura.drawables;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bilibili.magicasakura.manage.SkinCompatResources;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Create an vector xml drawable.
 */
class VectorDrawableInflateImpl implements DrawableInflateDelegate {

    /**
     * 0 means inflate from the parser. Any other value is loaded as a resource with the context's
     * theme.
     */
    private int resId;

    public VectorDrawableInflateImpl(int resId) {
        this.resId = resId;
    }

    @Override
    public Drawable inflateDrawable(Context context, XmlPullParser parser, AttributeSet attrs) throws IOException, XmlPullParserException {
        Drawable drawable;
        // The tint is read from the same attributes before inflation, so it applies to either
        // inflation path.
        ColorStateList colorStateList = getTintColorList(context, attrs, android.R.attr.tint);
        if (resId == 0) {
            drawable = VectorDrawableCompat.createFromXmlInner(context.getResources(), parser, attrs);
        } else {
            drawable = VectorDrawableCompat.create(context.getResources(), resId, context.getTheme());
        }
        // The tint is skipped when inflation produced nothing or no tint was declared.
        if (drawable != null && colorStateList != null) {
            DrawableCompat.setTintList(drawable, colorStateList);
        }
        return drawable;
    }

    /**
     * get tintList from drawable tag
     */
    private ColorStateList getTintColorList(Context context, AttributeSet attrs, int attrId) {
        TypedArray a = DrawableUtils.obtainAttributes(context.getResources(), context.getTheme(), attrs,
                new int[]{attrId});
        ColorStateList colorStateList = null;

        // A resource reference goes through SkinCompatResources so the active skin can supply the
        // colors. A literal color becomes a one-entry list whose empty state set matches every
        // state. A color value of 0 is treated as no tint.
        if (a.hasValue(0)) {
            int tintId = a.getResourceId(0, 0);
            if (tintId != 0) {
                colorStateList = SkinCompatResources.getColorStateList(context, tintId);
            } else {
                int tintColor = a.getColor(0, 0);
                if (tintColor != 0) {
                    int[][] state = new int[][]{new int[]{}};
                    colorStateList = new ColorStateList(state, new int[]{tintColor});
                }
            }
        }
        // The typed array is recycled once the tint has been read from it.
        a.recycle();
        return colorStateList;
    }

}
