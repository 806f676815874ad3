/*
 * Holds an AppStyleEntity and a list of NetColumnEntity items, with plain accessors and a
 * toString.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.List;

public class AppConfigEntity {
    private AppStyleEntity style;
    private List<NetColumnEntity> column;

    /**
     * Output is labelled DataDTO. The style part prints in Object's default form because
     * AppStyleEntity does not override toString.
     */
    @Override
    public String toString() {
        return "DataDTO{" +
                "style=" + style +
                ", column=" + column +
                '}';
    }

    public AppStyleEntity getStyle() {
        return style;
    }

    public void setStyle(AppStyleEntity style) {
        this.style = style;
    }

    public List<NetColumnEntity> getColumn() {
        return column;
    }

    public void setColumn(List<NetColumnEntity> column) {
        this.column = column;
    }
}
