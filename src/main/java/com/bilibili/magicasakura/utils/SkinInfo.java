package com.bilibili.magicasakura.utils;

/**
 * One skin to load: its name, id, whether it is the default, and its loader strategy type.
 */
public class SkinInfo {

    /**
     * A plain holder. Fields stay null, false or 0 until their setters run.
     */
    private String skinName;
    private String skinId;
    /**
     * Exposed through isDefault() and setDefault().
     */
    private boolean isDefault;
    private int strategy;

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public String getSkinId() {
        return skinId;
    }

    public void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }
}
