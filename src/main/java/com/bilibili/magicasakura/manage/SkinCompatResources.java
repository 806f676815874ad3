package com.bilibili.magicasakura.manage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.bilibili.magicasakura.utils.SkinPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves resources through the current skin's loader strategy: the night skin while night mode
 * is on, otherwise the saved skin. Whatever the strategy does not supply comes from the app's
 * own resources.
 */
public class SkinCompatResources {

    private static final SkinCompatResources sInstance = new SkinCompatResources();

    // Keyed by skin and resource id, so a skin change never serves a colour of the old skin.
    private final Map<String, ColorStateList> mColors = new HashMap<>();

    public static SkinCompatResources getInstance() {
        return sInstance;
    }

    /**
     * Drops every cached colour. Nothing else ever removes entries.
     */
    public void clear() {
        synchronized (mColors) {
            mColors.clear();
        }
    }

    public static int getColor(Context context, int resId) {
        return getColorStateList(context, resId).getDefaultColor();
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        String skin = sInstance.skinName();
        // For example, skin night and id 0x7f05001a give the key "night/2131034138".
        String key = skin + "/" + resId;
        // Lookup and fill happen under one lock, so two threads never both load the same key.
        synchronized (sInstance.mColors) {
            ColorStateList colors = sInstance.mColors.get(key);
            if (colors == null) {
                SkinCompatManager.SkinLoaderStrategy strategy = sInstance.strategy();
                if (strategy != null) {
                    colors = strategy.getColorStateList(context, skin, resId);
                }
                // Whatever the skin does not supply comes from the app.
                if (colors == null) {
                    colors = ContextCompat.getColorStateList(context, resId);
                }
                sInstance.mColors.put(key, colors);
            }
            return colors;
        }
    }

    /**
     * The drawable that the attribute attr of attrs names, through the skin; null when attrs
     * names none.
     */
    public Drawable getAttrDrawable(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int resId = a.getResourceId(0, 0);
        a.recycle();
        // The attribute is absent or is not a resource reference.
        if (resId == 0) {
            return null;
        }
        SkinCompatManager.SkinLoaderStrategy strategy = strategy();
        // Uses the skin's drawable first, and the app's own when the skin has none.
        Drawable drawable = strategy == null ? null : strategy.getDrawable(context, skinName(), resId);
        return drawable != null ? drawable : ContextCompat.getDrawable(context, resId);
    }

    private SkinCompatManager.SkinLoaderStrategy strategy() {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager == null) {
            return null;
        }
        // Night mode overrides the saved strategy with the suffix loader.
        int type = manager.isInNightMode() ? SkinCompatManager.SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN
                : SkinPreference.getInstance().getSkinStrategy();
        // A type with no registered strategy gives null, and callers then use the app's resources.
        return manager.getStrategies().get(type);
    }

    private String skinName() {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager == null) {
            return "";
        }
        // Night mode uses the name night, which matches the _night suffix of the prefix loader.
        // Otherwise the current skin id is used.
        return manager.isInNightMode() ? "night" : String.valueOf(manager.getCurSkinId());
    }
}
