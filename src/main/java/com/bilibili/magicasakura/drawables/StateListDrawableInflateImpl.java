/*
 * Inflates a state-list drawable from XML by walking the direct <item> children of the current
 * element. Each item's state set is paired with a drawable, taken from the item's drawable
 * attribute through SkinCompatResources or, when that is absent, inflated from the item's first
 * child element. Tint attributes on attribute-supplied drawables become color filters stored by
 * item index. If any filter exists the result is a FilterableStateListDrawable, otherwise a plain
 * StateListDrawable, and it is null when there are no items.
 */
package com.bilibili.magicasakura.drawables;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.bilibili.magicasakura.R;
import com.bilibili.magicasakura.manage.SkinCompatResources;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Create an drawable from xml.
 */
class StateListDrawableInflateImpl implements DrawableInflateDelegate {

    @Override
    public Drawable inflateDrawable(Context context, XmlPullParser parser, AttributeSet attrs) throws IOException, XmlPullParserException {
        ArrayList<int[]> stateSetList = new ArrayList<>();
        ArrayList<Drawable> drawableList = new ArrayList<>();
        SparseArray<ColorFilter> sparseColorFilters = null;
        StateListDrawable drawable = null;

        int type;
        // Items sit one level below the element the parser is on. The loop stops at END_DOCUMENT
        // or at an END_TAG above that level, which is the closing tag of the enclosing element.
        final int innerDepth = parser.getDepth() + 1;
        int depth;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth
                || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            // Deeper tags, such as a child drawable already consumed below, and non-item tags at
            // item depth are skipped.
            if (depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }

            Drawable dr = SkinCompatResources.getInstance().getAttrDrawable(context, attrs, android.R.attr.drawable);
            // The state set is added before the drawable is resolved so both lists grow together
            // and index i always pairs state i with drawable i.
            stateSetList.add(DrawableUtils.extractStateSet(attrs));

            if (dr == null) {
                // Skip text until the child tag that defines the drawable
                while ((type = parser.next()) == XmlPullParser.TEXT) {
                }
                if (type != XmlPullParser.START_TAG) {
                    throw new XmlPullParserException(
                            parser.getPositionDescription()
                                    + ": <item> tag requires a 'drawable' attribute or "
                                    + "child tag defining a drawable");
                }
                dr = DrawableUtils.createFromXmlInner(context, parser, attrs);
            } else {
                ColorFilter colorFilter = DrawableUtils.getAttrColorFilter(context, attrs, R.attr.drawableTint, R.attr.drawableTintModes);
                if (colorFilter != null) {
                    if (sparseColorFilters == null) {
                        sparseColorFilters = new SparseArray<>();
                    }
                    // The key is the index this drawable is about to take. For items A (tinted
                    // attribute) and B (child tag), filters hold {0: f}, giving addState(s0, A, f)
                    // and addState(s1, B, null).
                    sparseColorFilters.put(drawableList.size(), colorFilter);
                }
            }
            drawableList.add(dr);
        }
        if (stateSetList.size() >= 1) {
            if (sparseColorFilters != null) {
                drawable = new FilterableStateListDrawable();
                for (int i = 0; i < stateSetList.size(); i++) {
                    ((FilterableStateListDrawable) drawable).addState(stateSetList.get(i), drawableList.get(i), sparseColorFilters.get(i));
                }
            } else {
                drawable = new StateListDrawable();
                for (int i = 0; i < stateSetList.size(); i++) {
                    drawable.addState(stateSetList.get(i), drawableList.get(i));
                }
            }
        }
        return drawable;
    }

}
