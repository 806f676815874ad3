/*
 * Describes one column with its flags, order, parent link and address. The twelve-argument
 * constructor covers the stored fields, while the last four fields have getters only and keep 0 or
 * null on objects built that way. Equality and hashing use the id alone, and that id is shared
 * with UserColumnEntity, so lists and sets treat a matching pair of the two types as one column.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 服务器下发的栏目，保存在表 columnList；contentShowType、pageCache、edition、tenantId 只来自接口，不保存
 */
public class NetColumnEntity {
    private int aggregationType;
    private boolean isLabel;
    private int level;
    private int displayOrder;
    private int type;
    private String dirname;
    private String parentId;
    private boolean deleted;
    private String name;
    private String linkUrl;
    private boolean disabled;
    private String id;
    /**
     * This field and the three below have no setter and are not in the constructor, so only a
     * parser that fills fields by reflection gives them values.
     */
    private int contentShowType;
    private int pageCache;
    private int edition;
    private String tenantId;

    public NetColumnEntity() {
    }

    public NetColumnEntity(int aggregationType, boolean isLabel, int level, int displayOrder, int type,
                           String dirname, String parentId, boolean deleted, String name, String linkUrl,
                           boolean disabled, String id) {
        this.aggregationType = aggregationType;
        this.isLabel = isLabel;
        this.level = level;
        this.displayOrder = displayOrder;
        this.type = type;
        this.dirname = dirname;
        this.parentId = parentId;
        this.deleted = deleted;
        this.name = name;
        this.linkUrl = linkUrl;
        this.disabled = disabled;
        this.id = id;
    }

    public int getAggregationType() {
        return aggregationType;
    }

    public void setAggregationType(int aggregationType) {
        this.aggregationType = aggregationType;
    }

    /**
     * getIsLabel and isLabel return the same field, as do the paired getters for deleted and
     * disabled below, so a change to one getter must be mirrored in its twin.
     */
    public boolean getIsLabel() {
        return isLabel;
    }

    public boolean isLabel() {
        return isLabel;
    }

    public void setIsLabel(boolean isLabel) {
        this.isLabel = isLabel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDirname() {
        return dirname;
    }

    public void setDirname(String dirname) {
        this.dirname = dirname;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getContentShowType() {
        return contentShowType;
    }

    public int getPageCache() {
        return pageCache;
    }

    public int getEdition() {
        return edition;
    }

    public String getTenantId() {
        return tenantId;
    }

    /**
     * 与 UserColumnEntity.equals 对应：ID 相同的 NetColumnEntity 或 UserColumnEntity 视为同一栏目
     */
    @Override
    public boolean equals(Object o) {
        // The same-instance check comes first, so even an object with a null id equals itself.
        if (this == o) {
            return true;
        }
        // Only the ids are compared: two columns with id "12" are equal even when their names,
        // order or flags differ, and a null id never equals another object.
        if (o instanceof NetColumnEntity) {
            return id != null && id.equals(((NetColumnEntity) o).getId());
        }
        // Lets a NetColumnEntity match a UserColumnEntity by id, for example in contains or remove
        // on a list that holds both types.
        if (o instanceof UserColumnEntity) {
            return id != null && id.equals(((UserColumnEntity) o).getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, so equal columns hash alike, and every column with a null id
        // hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
