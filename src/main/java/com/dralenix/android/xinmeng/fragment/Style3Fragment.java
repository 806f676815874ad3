/*
 * Inflates the same layout resource as Style2Fragment and gives every setup hook an empty body, so
 * no views are looked up and no listeners or data are attached.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;

public class Style3Fragment extends BaseFragmentNew {

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_style2;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData(Context mContext) {

    }

    /**
     * Stores the style as a Serializable under the key "style" in the fragment arguments.
     */
    public static Style3Fragment newInstance(AppStyleEntity style) {
        Bundle         args     = new Bundle();
        args.putSerializable("style", style);
        Style3Fragment fragment = new Style3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

}
