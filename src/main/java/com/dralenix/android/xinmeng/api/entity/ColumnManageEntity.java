/*
 * One row of a sectioned list: either a header carrying headerTitle or an item carrying a
 * UserColumnEntity. The two are told apart by the isHeader flag, which the section base class
 * reads.
 */
package com.dralenix.android.xinmeng.api.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class ColumnManageEntity extends JSectionEntity {
    private String headerTitle; //Header标题
    private boolean isHeader = false; //是否为Header
    private UserColumnEntity data; //数据

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public ColumnManageEntity() {
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public UserColumnEntity getData() {
        return data;
    }

    public void setData(UserColumnEntity data) {
        this.data = data;
    }

    /**
     * Rows default to items; call with true for every header row.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }
}
