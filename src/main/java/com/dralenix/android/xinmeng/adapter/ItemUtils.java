/*
 * Maps a link corner name to the label text shown on a list item.
 */
package com.dralenix.android.xinmeng.adapter;

import com.dralenix.android.xinmeng.utils.StringUtil;

public class ItemUtils {

    /**
     * Only "advert" and "H5", matched case-sensitively, give a label; any other input gives null.
     */
    public static String getCornerName(String linkCornerName) {
        if(StringUtil.isNull(linkCornerName)){
            return null;
        }
        if(linkCornerName.equals("advert")){
            return "广告";
        }else if (linkCornerName.equals("H5")){
            return "H5";
        }
        return null;
    }



}
