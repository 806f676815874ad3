/*
 * Describes one news column by combining the fields copied from a NetColumnEntity with the user's
 * local choices: their order, whether the column is subscribed and whether it is pinned. The local
 * fields are nullable, and their getters supply fallbacks. So a column built from a
 * NetColumnEntity sorts by displayOrder, counts as selected and counts as not fixed until these
 * are set. Columns compare by id, also against a NetColumnEntity, and sort in ascending order of
 * getUserDisplayOrder. Serializable lets whole column trees, with their child and label lists, be
 * serialized.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserColumnEntity implements Comparable<UserColumnEntity>, Serializable {

    /**
     * This is the fixed id for Java serialization. Changing it makes columns serialized before the
     * change fail to deserialize, with an InvalidClassException.
     */
    private static final long serialVersionUID = 5894579041685829729L;

    /**
     * 栏目的聚合类型
     * 0：正常栏目
     * 1：按标签聚合
     * 2：多级标签聚合
     * 3：按分类表聚合
     */
    private int aggregationType;

    /**
     * 是否标签栏目
     */
    private boolean isLabel;

    /**
     * 栏目层级，从0开始
     */
    private int level;

    /**
     * 展示顺序;从小到大
     */
    private int displayOrder;


    /**
     * 页缓存数
     */
    private int pageCache;

    /**
     * 数据版本
     */
    private int edition;

    /**
     * 栏目类型（aggregationType为2或3时无效）
     * 1：文章
     * 4：专栏
     * 5：一句话
     * 7：视频
     * 14：H5
     */
    private int type;

    /**
     * 栏目编码
     */
    private String dirname;

    /**
     * 父栏目ID，如果父栏目是顶层栏目，此处为null
     */
    private String parentId;

    /**
     * 逻辑删除字段
     */
    private boolean deleted;

    /**
     * 列表页展示格式：
     * 1. 有图有文（该属性对【新闻】有效）
     * 2 . 只有文字（该属性对【新闻】有效）
     * 3. 有图无文（该属性对【新闻】有效）
     * 4 . 宫格（该属性对【图集】有效，
     * 该属性对【语音 / 视频已废弃】。）
     * 5. 大图（该属性对【新闻（3种）】有效
     */
    private int contentShowType;

    /**
     * 栏目名称
     */
    private String name;

    /**
     * 链接外部URL地址
     */
    private String linkUrl;

    /**
     * 租户标识
     */
    private String tenantId;

    /**
     * 停用标志
     */
    private boolean disabled;

    /**
     * 栏目表 ID
     */
    private String id;

    /**
     * 聚合标签ID或分类表ID，同一栏目下不允许重复
     */
    private List<String> aggregationValues;

    /**
     * 栏目图标
     */
    private String columnIcon;

    /**
     * 栏目选中图标
     */
    private String columnSelectIcon;

    /**
     * [用户选定，本地使用] 用户定义显示顺序;从小到大
     */
    private Integer userDisplayOrder;

    /**
     * [用户选定，本地使用] 是否选中[我的订阅]
     */
    private Boolean isSelected = true;

    /**
     * [栏目管理/全部栏目使用] 子栏目列表
     */
    private List<UserColumnEntity> childrenColumnList = new ArrayList<>();

    /**
     * [用户选定，本地使用] 该栏目是否固定显示在[我的订阅栏目的前3固定位]
     */
    private Boolean isFixed;

    /**
     * [最新，本地使用] 最新发布的标签
     */
    private List<UserColumnEntity> labelList = new ArrayList<>();

    public UserColumnEntity() {
    }

    /**
     * Sets each listed field directly, while contentShowType, pageCache and edition stay 0 and
     * tenantId stays null. A null isSelected is later read as selected and a null isFixed as not
     * fixed by their getters.
     */
    public UserColumnEntity(int aggregationType, boolean isLabel, int level, int displayOrder, int type,
                            String dirname, String parentId, boolean deleted, String name, String linkUrl,
                            boolean disabled, String id, Integer userDisplayOrder, Boolean isSelected,
                            Boolean isFixed) {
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
        this.userDisplayOrder = userDisplayOrder;
        this.isSelected = isSelected;
        this.isFixed = isFixed;
    }

    /**
     * Copies the shared fields from netColumnEntity, and the local fields keep their defaults. So
     * userDisplayOrder is null (ordering falls back to displayOrder), isSelected is true, isFixed
     * is null and both child lists are empty. The icons and aggregationValues are not copied and
     * stay null.
     */
    public UserColumnEntity(NetColumnEntity netColumnEntity) {
        this.id = netColumnEntity.getId();
        this.aggregationType = netColumnEntity.getAggregationType();
        this.contentShowType = netColumnEntity.getContentShowType();
        this.deleted = netColumnEntity.isDeleted();
        this.dirname = netColumnEntity.getDirname();
        this.disabled = netColumnEntity.isDisabled();
        this.displayOrder = netColumnEntity.getDisplayOrder();
        this.edition = netColumnEntity.getEdition();
        this.isLabel = netColumnEntity.isLabel();
        this.level = netColumnEntity.getLevel();
        this.linkUrl = netColumnEntity.getLinkUrl();
        this.name = netColumnEntity.getName();
        this.pageCache = netColumnEntity.getPageCache();
        this.parentId = netColumnEntity.getParentId();
        this.tenantId = netColumnEntity.getTenantId();
        this.type = netColumnEntity.getType();
    }

    public int getAggregationType() {
        return aggregationType;
    }

    public void setAggregationType(int aggregationType) {
        this.aggregationType = aggregationType;
    }

    public boolean isLabel() {
        return isLabel;
    }

    public void setLabel(boolean label) {
        isLabel = label;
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

    public int getPageCache() {
        return pageCache;
    }

    public void setPageCache(int pageCache) {
        this.pageCache = pageCache;
    }

    public int getEdition() {
        return edition;
    }

    public void setEdition(int edition) {
        this.edition = edition;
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

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getContentShowType() {
        return contentShowType;
    }

    public void setContentShowType(int contentShowType) {
        this.contentShowType = contentShowType;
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

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // The class must match exactly, so an instance of a subclass never equals a plain
        // UserColumnEntity. Example: a column with id "7" equals another column, or a
        // NetColumnEntity, whose getId() is "7"; any other type gives false.
        if (o.getClass() == this.getClass()) {
            UserColumnEntity userColumnEntity = (UserColumnEntity) o;
            return id.equals(userColumnEntity.getId());
        } else if (o.getClass() == NetColumnEntity.class) {
            NetColumnEntity netColumnEntity = (NetColumnEntity) o;
            return id.equals(netColumnEntity.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes id alone, as equals compares ids, the same way as NetColumnEntity.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * 按用户定义显示顺序（从小到大）比较
     *
     * @param userColumnEntity 比较的对象
     * @return 进行比较的对象排前面时为正数
     */
    @Override
    public int compareTo(UserColumnEntity userColumnEntity) {
        // getUserDisplayOrder never returns null, because it falls back to the int displayOrder,
        // so neither side unboxes a null. Example: orders 3 and 5 give -2, which places this
        // column first, so Collections.sort yields ascending user order.
        return this.getUserDisplayOrder() - userColumnEntity.getUserDisplayOrder();
    }

    /**
     * Returns the live list, which starts empty, so changes made through it alter this column's
     * children.
     */
    public List<UserColumnEntity> getChildrenColumnList() {
        return childrenColumnList;
    }

    public void setChildrenColumnList(List<UserColumnEntity> childrenColumnList) {
        this.childrenColumnList = childrenColumnList;
    }

    public String getColumnSelectIcon() {
        return columnSelectIcon;
    }

    public void setColumnSelectIcon(String columnSelectIcon) {
        this.columnSelectIcon = columnSelectIcon;
    }

    public String getColumnIcon() {
        return columnIcon;
    }

    public void setColumnIcon(String columnIcon) {
        this.columnIcon = columnIcon;
    }

    /**
     * Uses the same field as isLabel() and setLabel, so both name forms read and write isLabel.
     */
    public boolean getIsLabel() {
        return this.isLabel;
    }

    public void setIsLabel(boolean label) {
        this.isLabel = label;
    }

    /**
     * getDeleted and getDisabled return the same fields as isDeleted and isDisabled.
     */
    public boolean getDeleted() {
        return this.deleted;
    }

    public boolean getDisabled() {
        return this.disabled;
    }

    /**
     * Returns the live list, which starts empty like childrenColumnList.
     */
    public List<UserColumnEntity> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<UserColumnEntity> labelList) {
        this.labelList = labelList;
    }

    public boolean getIsSelected() {
        // A null isSelected, as the full constructor can leave it, counts as selected. So this
        // returns true unless false was set.
        return (this.isSelected == null || this.isSelected);
    }

    public void setIsSelected(Boolean selected) {
        isSelected = selected;
    }

    public Boolean getIsFixed() {
        // A null isFixed counts as not fixed, so the returned Boolean is never null, and only an
        // explicit true gives true.
        return (this.isFixed != null && this.isFixed);
    }

    public void setIsFixed(Boolean fixed) {
        isFixed = fixed;
    }

    public Integer getUserDisplayOrder() {
        // With no user order set, the column's displayOrder is used. Example: with
        // userDisplayOrder null and displayOrder 4 this gives 4, and after setUserDisplayOrder(1)
        // it gives 1.
        return (this.userDisplayOrder == null) ? this.displayOrder : this.userDisplayOrder;
    }

    /**
     * Autoboxes the int. The Integer overload below also accepts null, which brings back the
     * displayOrder fallback.
     */
    public void setUserDisplayOrder(int userDisplayOrder) {
        this.userDisplayOrder = userDisplayOrder;
    }

    public void setUserDisplayOrder(Integer userDisplayOrder) {
        this.userDisplayOrder = userDisplayOrder;
    }
}
