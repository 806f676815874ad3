package com.dralenix.android.xinmeng.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.AppVersionEntity;
import com.dralenix.android.xinmeng.base.BaseActivityNew;

/**
 * Screen with a layout only; every lifecycle hook is empty and the data field is never set here.
 */
public class UpdateActivity extends BaseActivityNew {

    private AppVersionEntity data;


    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_update;
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @Nullable
    @Override
    public View initStatusBarView() {
        return null;
    }
}
