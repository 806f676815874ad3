/*
 * Version record from the server: version bounds, a type code, update title and text, three
 * buttons each with show, click and link strings, and audit fields. Every member is a plain field
 * with an accessor pair. GetAppVersionService reads lowestVersion, lastVersion and type. It then
 * writes needUpdate, forceUpdate and the button-two fields on the same object before passing it
 * on.
 */
package com.dralenix.android.xinmeng.api.entity;

public class AppVersionEntity {
    private String updater;
    private String createTime;
    /**
     * Defaults to false. GetAppVersionService sets it to true when the local version is below
     * lowestVersion.
     */
    private boolean forceUpdate;
    /**
     * Button fields come in One, Two and Three groups of show, click and link strings. The link
     * accessors spell link in lowercase, as in getButtonTwolink.
     */
    private String buttonOnelink;
    private String buttonTwoClick;
    private String updaterName;
    private String buttonOneClick;
    private String buttonTwoShow;
    private String creator;
    private String name;
    private String tenantId;
    private String creatorName;
    private String buttonThreeClick;
    private String id;
    /**
     * lowestVersion and lastVersion must be dotted numeric strings. compareVersion parses each
     * segment as an int, and null or non-numeric values send the version check to onError.
     */
    private String lowestVersion;
    private String buttonThreeShow;
    private String updateTime;
    /**
     * Defaults to false. It is set when the local version is below lastVersion, independently of
     * forceUpdate.
     */
    private boolean needUpdate;
    private String buttonTwolink;
    private String buttonThreelink;
    private String updateContent;
    private String buttonOneShow;
    /**
     * GetAppVersionService compares this with the string "2" and skips records with any other
     * value.
     */
    private String type;
    private String lastVersion;
    private String updateTitle;

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLowestVersion() {
        return lowestVersion;
    }

    public void setLowestVersion(String lowestVersion) {
        this.lowestVersion = lowestVersion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * After a forced update, this returns the button-three link, because GetAppVersionService
     * copies it over.
     */
    public String getButtonTwolink() {
        return buttonTwolink;
    }

    public void setButtonTwolink(String buttonTwolink) {
        this.buttonTwolink = buttonTwolink;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    /**
     * Likewise holds the button-three click value after a forced update.
     */
    public String getButtonTwoClick() {
        return buttonTwoClick;
    }

    public void setButtonTwoClick(String buttonTwoClick) {
        this.buttonTwoClick = buttonTwoClick;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getButtonOneShow() {
        return buttonOneShow;
    }

    public void setButtonOneShow(String buttonOneShow) {
        this.buttonOneShow = buttonOneShow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUpdaterName() {
        return updaterName;
    }

    public void setUpdaterName(String updaterName) {
        this.updaterName = updaterName;
    }

    /**
     * Likewise holds the button-three show value after a forced update.
     */
    public String getButtonTwoShow() {
        return buttonTwoShow;
    }

    public void setButtonTwoShow(String buttonTwoShow) {
        this.buttonTwoShow = buttonTwoShow;
    }

    public String getButtonOneClick() {
        return buttonOneClick;
    }

    public void setButtonOneClick(String buttonOneClick) {
        this.buttonOneClick = buttonOneClick;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getButtonOnelink() {
        return buttonOnelink;
    }

    public void setButtonOnelink(String buttonOnelink) {
        this.buttonOnelink = buttonOnelink;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /**
     * Setting forceUpdate alone does not touch the button fields; GetAppVersionService copies
     * button three into button two itself.
     */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    /**
     * Not derived from the version fields in this class; callers set it.
     */
    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getButtonThreeShow() {
        return buttonThreeShow;
    }

    public void setButtonThreeShow(String buttonThreeShow) {
        this.buttonThreeShow = buttonThreeShow;
    }

    public String getButtonThreeClick() {
        return buttonThreeClick;
    }

    public void setButtonThreeClick(String buttonThreeClick) {
        this.buttonThreeClick = buttonThreeClick;
    }

    /**
     * Source of the button-two link when an update is forced.
     */
    public String getButtonThreelink() {
        return buttonThreelink;
    }

    public void setButtonThreelink(String buttonThreelink) {
        this.buttonThreelink = buttonThreelink;
    }
}
