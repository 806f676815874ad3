/*
 * Static, stateless helpers for inflating drawables from XML. They dispatch on the tag name, turn
 * an item's attributes into a state set, and build a tint filter whose colour resource is resolved
 * through SkinCompatResources, so the tint follows the skin. Attribute reads go through
 * obtainAttributes, which falls back to unthemed reads when no theme is given.
 */
package com.bilibili.magicasakura.drawables;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

import com.bilibili.magicasakura.manage.SkinCompatResources;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Helpers for inflating drawables through the skin.
 */
class DrawableUtils {

    /**
     * Inflates the tag at the parser: selectors and vectors through the skin, others as usual.
     */
    static Drawable createFromXmlInner(Context context, XmlPullParser parser, AttributeSet attrs) throws IOException, XmlPullParserException {
        // Only the element name decides the path. Any other tag goes to the platform inflater with
        // the context's theme, so nothing nested in it passes back through this method.
        String name = parser.getName();
        if ("selector".equals(name)) {
            return new StateListDrawableInflateImpl().inflateDrawable(context, parser, attrs);
        }
        if ("vector".equals(name)) {
            return new VectorDrawableInflateImpl(0).inflateDrawable(context, parser, attrs);
        }
        return Drawable.createFromXmlInner(context.getResources(), parser, attrs, context.getTheme());
    }

    /**
     * The state attributes of an item: android:state_x="true" gives the state, "false" its
     * negation.
     */
    static int[] extractStateSet(AttributeSet attrs) {
        // The array is sized for every attribute as an upper bound. j counts the state entries
        // written, and trimStateSet cuts the array to that length.
        int count = attrs.getAttributeCount();
        int[] states = new int[count];
        int j = 0;
        for (int i = 0; i < count; i++) {
            int stateResId = attrs.getAttributeNameResource(i);
            // Attributes without a resource id, and the item's drawable and id attributes, are
            // never states, so they are skipped before the name lookup.
            if (stateResId == 0 || stateResId == android.R.attr.drawable || stateResId == android.R.attr.id) {
                continue;
            }
            // A state is recognised by its framework entry name, such as state_pressed. A name
            // that fails to resolve comes back empty and does not match.
            if (attrName(stateResId).startsWith("state_")) {
                // For example, state_pressed="false" stores minus the state_pressed id, which
                // StateSet matching reads as "must not be pressed".
                states[j++] = attrs.getAttributeBooleanValue(i, false) ? stateResId : -stateResId;
            }
        }
        return StateSet.trimStateSet(states, j);
    }

    /**
     * Only the system Resources are searched. An attribute id from the app or a library throws
     * NotFoundException here, so it is never taken as a state.
     */
    private static String attrName(int attrResId) {
        try {
            return Resources.getSystem().getResourceEntryName(attrResId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * A filter from the tint colour and mode attributes, or null when no tint is given.
     */
    static ColorFilter getAttrColorFilter(Context context, AttributeSet attrs, int tintAttr, int tintModeAttr) {
        // A one-element attribute array, so index 0 is the tint attribute.
        TypedArray a = obtainAttributes(context.getResources(), context.getTheme(), attrs, new int[]{tintAttr});
        int color = 0;
        if (a.hasValue(0)) {
            int colorId = a.getResourceId(0, 0);
            // A colour given as a resource reference goes through SkinCompatResources so the skin
            // can replace it. A literal colour is used as it is.
            color = colorId != 0 ? SkinCompatResources.getColor(context, colorId) : a.getColor(0, 0);
        }
        a.recycle();
        // Colour 0 (transparent black) counts as no tint. The method returns null and never reads
        // the mode attribute.
        if (color == 0) {
            return null;
        }
        // The mode is read in a second array after the first is recycled. A missing mode reads as
        // 0.
        a = obtainAttributes(context.getResources(), context.getTheme(), attrs, new int[]{tintModeAttr});
        PorterDuff.Mode mode = parseTintMode(a.getInt(0, 0));
        a.recycle();
        return new PorterDuffColorFilter(color, mode);
    }

    /**
     * The four listed values get their own modes. Every other value, including 0 for a missing
     * attribute, gives SRC_IN.
     */
    private static PorterDuff.Mode parseTintMode(int value) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            default:
                return PorterDuff.Mode.SRC_IN;
        }
    }

    /**
     * With a theme, theme references and styles are resolved. Without one, only the raw
     * AttributeSet values are read; defStyleAttr and defStyleRes are both 0 in either case.
     */
    static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
}
