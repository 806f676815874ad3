/*
 * Holds one letter group of dialling codes. UserService.getPhoCode flattens these groups into
 * ListData rows, each tagged with its group's letter.
 */
package com.dralenix.android.xinmeng.api.entity;

import com.dralenix.android.xinmeng.view.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 国际电话区号：按首字母分组，每组一个区号列表
 */
public class PhoneCodeEntity {
    private String letter;
    private List<ListData> list;

    /**
     * 分组的首字母
     */
    public String getLetter() {
        return letter;
    }

    public List<ListData> getList() {
        return list;
    }

    /**
     * 一个国家或地区的名称与区号，按名称拼音排序和分组
     */
    public static class ListData extends BaseIndexPinyinBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        /**
         * Names the string that the pinyin base class sorts and groups on, so a null name gives a
         * null target.
         */
        @Override
        public String getTarget() {
            return name;
        }
    }
}
