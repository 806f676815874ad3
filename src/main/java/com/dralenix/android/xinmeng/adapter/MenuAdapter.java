/*
 * Binds the rows of a settings menu from SettingEntity. Each row shows an icon and a name, and the
 * entity's ident string decides which extra widget appears: cache size text, the version name, or
 * a switch for video autoplay or night mode. The switch handlers write straight to GlobalConfig,
 * SPUtils and the skin manager, so a toggle takes effect without any callback to the host screen.
 */
package com.dralenix.android.xinmeng.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.bilibili.magicasakura.manage.SkinCompatManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.SettingEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.CacheDataManager;
import com.dralenix.android.xinmeng.utils.DeviceInfoUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;

public class MenuAdapter extends BaseQuickAdapter<SettingEntity, BaseViewHolder> {

    public MenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SettingEntity settingEntity) {

        ImageView imageView = baseViewHolder.getView(R.id.menu_icon);
        // Skips the Glide load when the entity has no icon URL.
        if (!TextUtils.isEmpty(settingEntity.getUrl())) {
            Glide.with(getContext()).load(StringUtil.getHttpStr(settingEntity.getUrl())).into(imageView);
        }
        baseViewHolder.setText(R.id.menu_title, settingEntity.getName());

        // Hidden first on every bind because holders are recycled; only the clearCache and version
        // rows turn it back on.
        baseViewHolder.setGone(R.id.tv_content, true);
        if (settingEntity.getIdent().equals("clearCache")) {
            try {
                String cache = CacheDataManager.getTotalCacheSize(getContext());
                // A total ending in "K" is shown as an empty string instead of the size.
                if (cache.endsWith("K")) {
                    cache = "";
                }
                baseViewHolder.setVisible(R.id.tv_content, true).
                        setText(R.id.tv_content, cache);
            } catch (Exception e) {
                e.printStackTrace();
                // If reading the cache size throws, the text stays hidden.
                baseViewHolder.setGone(R.id.tv_content, true);
            }
        }

        if (settingEntity.getIdent().equals("version")) {
            baseViewHolder.setText(R.id.tv_content, DeviceInfoUtils.getVersionName(getContext())).
                    setVisible(R.id.tv_content, true);
        }

        if (settingEntity.getIdent().equals("videoAuto")) {
            SwitchCompat switchButton = baseViewHolder.getView(R.id.switch_button);
            switchButton.setVisibility(View.VISIBLE);
            // Shows the in-memory autoplay flag; the listener updates that flag and also stores it
            // in shared preferences under "auto_play_video".
            switchButton.setChecked(GlobalConfig.autoPlay);
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    GlobalConfig.autoPlay = isChecked;
                    SPUtils.getInstance().put("auto_play_video", isChecked);
                }
            });
        } else if (settingEntity.getIdent().equals("nightmodel")) {
            SwitchCompat switchButton = baseViewHolder.getView(R.id.switch_button);
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setChecked(SkinCompatManager.getInstance().isInNightMode());
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The new skin follows the current night state, not isChecked: in night mode
                    // it loads the red skin, otherwise the night skin.
                    if (SkinCompatManager.getInstance().isInNightMode()) {
                        SkinCompatManager.getInstance().loadRedSkin();
                    } else {
                        SkinCompatManager.getInstance().loadNightSkin();
                    }
                }
            });
        } else {
            // Any other ident hides the switch, which a recycled holder may have shown for a
            // toggle row.
            baseViewHolder.setGone(R.id.switch_button, true);
        }
    }
}
