package com.bilibili.magicasakura.utils;

/**
 * Layout options that come with a skin.
 */
public class SkinConfigEntity {

    /**
     * Both stay false and 0 until their setters run.
     */
    private boolean needScale;
    private int tabHeight;

    public void setNeedScale(boolean needScale) {
        this.needScale = needScale;
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }
}
