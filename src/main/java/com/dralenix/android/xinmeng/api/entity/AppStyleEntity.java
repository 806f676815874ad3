/*
 * Serializable bundle of display settings: five numbered column slots, each with a name, icon,
 * selected icon, text and link URL. It also holds skin, channel, background and icon strings,
 * several int style codes and audit strings. Objects start empty or are filled in one step by the
 * 39-argument constructor. Every field has a getter and setter that just read or write it, with no
 * checks. AppConfigEntity holds one of these as its style.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.io.Serializable;

public class AppStyleEntity implements Serializable {
    /**
     * Instances serialized earlier still deserialize after compatible field changes only while
     * this value stays the same.
     */
    private static final long serialVersionUID = 536871008;

    /**
     * updater, createTime, tenantId, updateTime and creator are not constructor arguments, so they
     * stay null unless set through their setters.
     */
    private String updater;
    private String createTime;
    private String interestingIcon;
    private String settingIcon;
    /**
     * Numbered fields run 1 to 5 for each of column, columnIcon, columnSelectIcon, columnText and
     * columnLinkUrl. The constructor takes each kind as a block in that number order.
     */
    private String column2;
    private String channel;
    private String tenantId;
    private String column3;
    private String column1;
    private String searchIcon;
    private String column4;
    private String updateTime;
    private String columnIcon4;
    private String columnIcon3;
    private String columnIcon2;
    private String columnIcon1;
    private String creator;
    private String columnText4;
    private String columnText3;
    private String columnText2;
    private String columnText1;
    private String settingSelectIcon;
    /**
     * style, videoStyle, carousel, thumbnail, bottom and textStyle default to 0, so an unset value
     * cannot be told apart from an explicit 0.
     */
    private int style;
    private int videoStyle;
    private int carousel;
    private int thumbnail;
    private int bottom;
    private String skin;
    private String column5;
    private String columnSelectIcon1;
    private String columnSelectIcon2;
    private String columnSelectIcon3;
    private String columnSelectIcon4;
    private String columnIcon5;
    private String columnText5;
    private String columnSelectIcon5;
    private String columnLinkUrl1;
    private String columnLinkUrl2;
    private String columnLinkUrl3;
    private String columnLinkUrl4;
    private String columnLinkUrl5;
    private int textStyle;
    private String topBackground;
    private String bottomBackground;

    /**
     * Leaves every String null and every int 0.
     */
    public AppStyleEntity() {
    }

    /**
     * Assigns 39 of the 44 fields by position: first the 25 numbered slot values, grouped by kind,
     * then skin, channel and the rest. In that later part, ints are interleaved among Strings, as
     * with carousel between channel and interestingIcon. Adjacent String arguments are not
     * type-checked against each other, so a call that swaps two of them still compiles and stores
     * each value under the other's field.
     */
    public AppStyleEntity(String column1,String column2,String column3,String column4, String column5, String columnSelectIcon1, String columnSelectIcon2, String columnSelectIcon3, String columnSelectIcon4,String columnSelectIcon5, String columnIcon1, String columnIcon2,String columnIcon3, String columnIcon4,String columnIcon5, String columnText1, String columnText2, String columnText3, String columnText4, String columnText5,String columnLinkUrl1,String columnLinkUrl2,String columnLinkUrl3,String columnLinkUrl4,String columnLinkUrl5, String skin,String channel, int carousel, String interestingIcon, String settingIcon, int videoStyle, int thumbnail, String searchIcon, int bottom, String settingSelectIcon, int style, int textStyle, String topBackground, String bottomBackground) {
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        this.column4 = column4;
        this.column5 = column5;
        this.columnSelectIcon1 = columnSelectIcon1;
        this.columnSelectIcon2 = columnSelectIcon2;
        this.columnSelectIcon3 = columnSelectIcon3;
        this.columnSelectIcon4 = columnSelectIcon4;
        this.columnSelectIcon5 = columnSelectIcon5;
        this.columnIcon1 = columnIcon1;
        this.columnIcon2 = columnIcon2;
        this.columnIcon3 = columnIcon3;
        this.columnIcon4 = columnIcon4;
        this.columnIcon5 = columnIcon5;
        this.columnText1 = columnText1;
        this.columnText2 = columnText2;
        this.columnText3 = columnText3;
        this.columnText4 = columnText4;
        this.columnText5 = columnText5;
        this.columnLinkUrl1 = columnLinkUrl1;
        this.columnLinkUrl2 = columnLinkUrl2;
        this.columnLinkUrl3 = columnLinkUrl3;
        this.columnLinkUrl4 = columnLinkUrl4;
        this.columnLinkUrl5 = columnLinkUrl5;
        // From here on, the assignments follow the parameter list, not the field declaration
        // order.
        this.skin = skin;
        this.channel = channel;
        this.carousel = carousel;
        this.interestingIcon = interestingIcon;
        this.settingIcon = settingIcon;
        this.videoStyle = videoStyle;
        this.thumbnail = thumbnail;
        this.searchIcon = searchIcon;
        this.bottom = bottom;
        this.settingSelectIcon = settingSelectIcon;
        this.style = style;
        this.textStyle = textStyle;
        this.topBackground = topBackground;
        this.bottomBackground = bottomBackground;
    }

    /**
     * Accessors are not in field declaration order; each pair only reads or writes its own field.
     */
    public String getColumnSelectIcon1() {
        return columnSelectIcon1;
    }

    public void setColumnSelectIcon1(String columnSelectIcon1) {
        this.columnSelectIcon1 = columnSelectIcon1;
    }

    public String getColumnSelectIcon2() {
        return columnSelectIcon2;
    }

    public void setColumnSelectIcon2(String columnSelectIcon2) {
        this.columnSelectIcon2 = columnSelectIcon2;
    }

    public String getColumnSelectIcon3() {
        return columnSelectIcon3;
    }

    public void setColumnSelectIcon3(String columnSelectIcon3) {
        this.columnSelectIcon3 = columnSelectIcon3;
    }

    /**
     * skin and channel are the two arguments right after the slot blocks in the constructor.
     */
    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getColumnSelectIcon4() {
        return columnSelectIcon4;
    }

    public void setColumnSelectIcon4(String columnSelectIcon4) {
        this.columnSelectIcon4 = columnSelectIcon4;
    }

    /**
     * The constructor does not take updater, so this setter is how it gets a value.
     */
    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public String getInterestingIcon() {
        return interestingIcon;
    }

    public void setInterestingIcon(String interestingIcon) {
        this.interestingIcon = interestingIcon;
    }

    public String getSettingIcon() {
        return settingIcon;
    }

    public void setSettingIcon(String settingIcon) {
        this.settingIcon = settingIcon;
    }

    public String getColumnIcon2() {
        return columnIcon2;
    }

    public void setColumnIcon2(String columnIcon2) {
        this.columnIcon2 = columnIcon2;
    }

    /**
     * creator, like updater, is not set by the constructor.
     */
    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getColumnIcon1() {
        return columnIcon1;
    }

    public void setColumnIcon1(String columnIcon1) {
        this.columnIcon1 = columnIcon1;
    }

    public String getSearchIcon() {
        return searchIcon;
    }

    public void setSearchIcon(String searchIcon) {
        this.searchIcon = searchIcon;
    }

    public String getColumnIcon4() {
        return columnIcon4;
    }

    public void setColumnIcon4(String columnIcon4) {
        this.columnIcon4 = columnIcon4;
    }

    public String getColumnIcon3() {
        return columnIcon3;
    }

    public void setColumnIcon3(String columnIcon3) {
        this.columnIcon3 = columnIcon3;
    }

    /**
     * updateTime and createTime are plain strings with no parsing or format check here.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getColumnText4() {
        return columnText4;
    }

    public void setColumnText4(String columnText4) {
        this.columnText4 = columnText4;
    }

    public String getColumnText3() {
        return columnText3;
    }

    public void setColumnText3(String columnText3) {
        this.columnText3 = columnText3;
    }

    public String getColumnText2() {
        return columnText2;
    }

    public void setColumnText2(String columnText2) {
        this.columnText2 = columnText2;
    }

    public String getColumnText1() {
        return columnText1;
    }

    public void setColumnText1(String columnText1) {
        this.columnText1 = columnText1;
    }

    public String getSettingSelectIcon() {
        return settingSelectIcon;
    }

    public void setSettingSelectIcon(String settingSelectIcon) {
        this.settingSelectIcon = settingSelectIcon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * tenantId is stored as given; nothing in this class reads it.
     */
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Int accessors return 0 when the value was never set.
     */
    public int getVideoStyle() {
        return videoStyle;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }

    /**
     * carousel is the first int in the constructor's parameter list.
     */
    public int getCarousel() {
        return carousel;
    }

    public void setCarousel(int carousel) {
        this.carousel = carousel;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }


    /**
     * This int differs in type from AppConfigEntity.getStyle, which returns a whole
     * AppStyleEntity.
     */
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }


    public String getColumn1() {
        return column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public String getColumn2() {
        return column2;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }

    public String getColumn3() {
        return column3;
    }

    public void setColumn3(String column3) {
        this.column3 = column3;
    }


    public String getColumn4() {
        return column4;
    }

    public void setColumn4(String column4) {
        this.column4 = column4;
    }

    /**
     * The getters for link URLs 1 and 2 come before the slot 3 and 4 link accessors, and their
     * setters come after them.
     */
    public String getColumnLinkUrl1() {
        return columnLinkUrl1;
    }

    public String getColumnLinkUrl2() {
        return columnLinkUrl2;
    }

    public String getColumnLinkUrl3() {
        return columnLinkUrl3;
    }

    public void setColumnLinkUrl3(String columnLinkUrl3) {
        this.columnLinkUrl3 = columnLinkUrl3;
    }

    public String getColumnLinkUrl4() {
        return columnLinkUrl4;
    }

    public void setColumnLinkUrl4(String columnLinkUrl4) {
        this.columnLinkUrl4 = columnLinkUrl4;
    }

    public void setColumnLinkUrl1(String columnLinkUrl1) {
        this.columnLinkUrl1 = columnLinkUrl1;
    }

    public void setColumnLinkUrl2(String columnLinkUrl2) {
        this.columnLinkUrl2 = columnLinkUrl2;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }


    /**
     * topBackground and bottomBackground are the constructor's final two arguments.
     */
    public String getTopBackground() {
        return topBackground;
    }

    public void setTopBackground(String topBackground) {
        this.topBackground = topBackground;
    }

    public String getBottomBackground() {
        return bottomBackground;
    }

    public void setBottomBackground(String bottomBackground) {
        this.bottomBackground = bottomBackground;
    }


    /**
     * Slot 5 accessors come last here, though slot 5 values are still the fifth of each block in
     * the constructor.
     */
    public String getColumn5() {
        return column5;
    }

    public void setColumn5(String column5) {
        this.column5 = column5;
    }



    public String getColumnSelectIcon5() {
        return columnSelectIcon5;
    }

    public void setColumnSelectIcon5(String columnSelectIcon5) {
        this.columnSelectIcon5 = columnSelectIcon5;
    }

    public String getColumnIcon5() {
        return columnIcon5;
    }

    public void setColumnIcon5(String columnIcon5) {
        this.columnIcon5 = columnIcon5;
    }

    public String getColumnText5() {
        return columnText5;
    }

    public void setColumnText5(String columnText5) {
        this.columnText5 = columnText5;
    }

    /**
     * Last slot link; like the others, it is null when never set.
     */
    public String getColumnLinkUrl5() {
        return columnLinkUrl5;
    }

    public void setColumnLinkUrl5(String columnLinkUrl5) {
        this.columnLinkUrl5 = columnLinkUrl5;
    }
}
