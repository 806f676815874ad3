/*
 * One settings row with an empty constructor, a full one, and a getter and a setter for each
 * field.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 设置菜单的一行：名称、标识 ident（表的主键）和图标地址 url
 */
public class SettingEntity {
    private String ident;
    private String name;
    /**
     * Icon address kept as a plain string; this class does not load or check it.
     */
    private String url;

    public SettingEntity() {
    }

    public SettingEntity(String ident, String name, String url) {
        this.ident = ident;
        this.name = name;
        this.url = url;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
