package com.dralenix.android.xinmeng.view.indexlib.IndexBar.bean;

import com.dralenix.android.xinmeng.view.indexlib.suspension.ISuspensionInterface;

/**
 * A row indexed by a letter: the tag set by whoever knows the row's group, or else the upper-cased
 * first letter of {@link #getTarget()}, or "#" when that is not a Latin letter.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {
    private String baseIndexTag;

    public abstract String getTarget();

    /**
     * Without a set tag, the tag is worked out again on each call and never stored.
     */
    public String getBaseIndexTag() {
        // An empty tag counts as unset.
        if (baseIndexTag == null || baseIndexTag.isEmpty()) {
            String target = getTarget();
            char c = target == null || target.isEmpty() ? '#' : Character.toUpperCase(target.charAt(0));
            // Only A to Z pass. "bob" gives "B", while "9x" and letters of other scripts give "#".
            return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
        }
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return getBaseIndexTag();
    }
}
