/*
 * Bundles two lists, settings and share entries. Its plain accessors store and return the given
 * list references.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.List;

/**
 * 设置和分享信息
 */
public class SetAndShareEntity {

    private List<SettingEntity> setting;

    private List<ShareInfoEntity> share;

    public List<ShareInfoEntity> getShare() {
        return share;
    }

    public void setShare(List<ShareInfoEntity> share) {
        this.share = share;
    }

    public List<SettingEntity> getSetting() {
        return setting;
    }

    public void setSetting(List<SettingEntity> setting) {
        this.setting = setting;
    }
}
