/*
 * Finds a skinned resource by joining the original entry name, "_" and the skin name. It looks
 * that name up with the original's type and package. A lookup result of 0 makes the getters return
 * null, so the caller uses the original resource. Colours go through the colour-state-list path,
 * and loadSkinInBackground and the base behaviour come from SkinNoneLoader.
 */
package com.bilibili.magicasakura.load;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bilibili.magicasakura.manage.SkinCompatManager;

/**
 * A skin built into the app's resources: for a resource X the skin "night" uses X_night when the
 * app has one, and X itself otherwise.
 */
public class SkinPrefixBuildInLoader extends SkinNoneLoader {

    @Override
    public ColorStateList getColor(Context context, String skinName, int resourceId) {
        return getColorStateList(context, skinName, resourceId);
    }

    @Override
    public ColorStateList getColorStateList(Context context, String skinName, int resourceId) {
        int id = targetId(context, skinName, resourceId);
        return id == 0 ? null : ContextCompat.getColorStateList(context, id);
    }

    @Override
    public Drawable getDrawable(Context context, String skinName, int resourceId) {
        int id = targetId(context, skinName, resourceId);
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    @Override
    public int getType() {
        return SkinCompatManager.SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN;
    }

    @Override
    public String getTargetResourceEntryName(Context context, String skinName, int resourceId) {
        // Example: an entry named title with skin "night" gives "title_night". An id unknown to
        // these Resources throws NotFoundException, which targetId catches.
        return context.getResources().getResourceEntryName(resourceId) + "_" + skinName;
    }

    private int targetId(Context context, String skinName, int resourceId) {
        Resources res = context.getResources();
        try {
            // getIdentifier returns 0 when no such entry exists. The catch turns an unreadable id,
            // type or package name into 0 as well.
            return res.getIdentifier(getTargetResourceEntryName(context, skinName, resourceId),
                    res.getResourceTypeName(resourceId), res.getResourcePackageName(resourceId));
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
