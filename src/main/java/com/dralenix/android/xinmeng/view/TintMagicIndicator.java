/*
 * Adds nothing to MagicIndicator; both constructors pass straight to the superclass, so layouts
 * can use it under this name.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TintMagicIndicator extends MagicIndicator{
    public TintMagicIndicator(Context context) {
        super(context);
    }

    public TintMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
