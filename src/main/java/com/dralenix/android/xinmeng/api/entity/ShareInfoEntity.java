/*
 * Share platform entry that sorts by its sort field and carries a local icon id beside the stored
 * values.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 分享平台：标识 ident（表的主键）、名称、是否启用 status 和排序 sort；picId 为本地图标，不保存
 */
public class ShareInfoEntity implements Comparable<ShareInfoEntity> {
    private String ident;
    private String name;
    private boolean status;
    private int sort;
    /**
     * The field is transient, so Java serialization and Gson skip it; set it with setPicId after
     * loading.
     */
    private transient int picId;

    public ShareInfoEntity() {
    }

    public ShareInfoEntity(String ident, String name, boolean status, int sort) {
        this.ident = ident;
        this.name = name;
        this.status = status;
        this.sort = sort;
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

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    @Override
    public int compareTo(ShareInfoEntity o) {
        // Sorts ascending by sort, so 3, 1, 2 becomes 1, 2, 3. Integer.compare avoids the overflow
        // that subtracting extreme values would cause.
        return Integer.compare(sort, o.sort);
    }
}
