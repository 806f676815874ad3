package com.dralenix.android.xinmeng.view.indexlib.suspension;

/**
 * A row of a list grouped under sticky titles.
 */
public interface ISuspensionInterface {
    /**
     * False means the row gets no title and ends the group before it.
     */
    boolean isShowSuspension();

    /**
     * Neighboring rows with equal tags form one group.
     */
    String getSuspensionTag();
}
