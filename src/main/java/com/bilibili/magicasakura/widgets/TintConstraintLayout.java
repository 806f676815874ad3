/*
 * Keeps the resource id of android:background when it names a colour. It paints that colour
 * through SkinCompatResources once at construction and again on each tint() call. Drawable or
 * literal backgrounds leave the id at 0, and tint then does nothing.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bilibili.magicasakura.manage.SkinCompatResources;

/**
 * A ConstraintLayout whose background, when given as a colour resource, follows the skin.
 */
public class TintConstraintLayout extends ConstraintLayout implements Tintable {

    private int mBackgroundColorId;

    public TintConstraintLayout(Context context) {
        this(context, null);
    }

    public TintConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // A literal colour value yields 0 here. A drawable reference fails the type check
            // below, so only @color references are tracked.
            int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0);
            if (id != 0 && "color".equals(getResources().getResourceTypeName(id))) {
                mBackgroundColorId = id;
                tint();
            }
        }
    }

    @Override
    public void tint() {
        if (mBackgroundColorId != 0) {
            setBackgroundColor(SkinCompatResources.getColor(getContext(), mBackgroundColorId));
        }
    }
}
