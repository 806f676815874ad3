/*
 * A loader strategy that supplies nothing. Every colour, drawable and entry-name lookup returns
 * null, so SkinCompatResources falls back to the app's own resources. Loading does no work and
 * hands back the requested name. Its type is SKIN_LOADER_STRATEGY_NONE, which SkinPreference also
 * returns when no strategy is stored.
 */
package com.bilibili.magicasakura.load;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.bilibili.magicasakura.manage.SkinCompatManager;

/**
 * The built-in "red" skin: the app's own resources, so nothing is replaced.
 */
public class SkinNoneLoader implements SkinCompatManager.SkinLoaderStrategy {

    @Override
    public ColorStateList getColor(Context context, String skinName, int resourceId) {
        return null;
    }

    @Override
    public ColorStateList getColorStateList(Context context, String skinName, int resourceId) {
        return null;
    }

    @Override
    public Drawable getDrawable(Context context, String skinName, int resourceId) {
        return null;
    }

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        return skinName;
    }

    @Override
    public int getType() {
        return SkinCompatManager.SKIN_LOADER_STRATEGY_NONE;
    }

    @Override
    public String getTargetResourceEntryName(Context context, String skinName, int resourceId) {
        return null;
    }
}
