package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.bilibili.magicasakura.manage.SkinCompatResources;

/**
 * A TextView whose text colour, when given as a colour resource (android:textColor or
 * setTextColorById), follows the skin.
 */
public class TintTextView extends AppCompatTextView implements Tintable {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private int mTextColorId;

    public TintTextView(Context context) {
        this(context, null);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        // Uses textViewStyle as the default style, as a plain TextView does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // A literal colour or a missing attribute gives 0, which keeps the colour super set.
            setTextColorById(attrs.getAttributeResourceValue(ANDROID, "textColor", 0));
        }
    }

    /**
     * 0 keeps the current colour.
     */
    public void setTextColorById(@ColorRes int colorId) {
        mTextColorId = colorId;
        if (colorId != 0) {
            // This is the ColorStateList overload, which does not reset mTextColorId as
            // setTextColor(int) does. Pressed and disabled colours follow the skin too.
            setTextColor(SkinCompatResources.getColorStateList(getContext(), colorId));
        }
    }

    @Override
    public void setTextColor(int color) {
        // A plain colour replaces the resource, so a later tint keeps it.
        mTextColorId = 0;
        super.setTextColor(color);
    }

    @Override
    public void tint() {
        // Reloads the same resource under the current skin.
        setTextColorById(mTextColorId);
    }
}
