/*
 * Shows an app update prompt built from an AppVersionEntity passed in as JSON. The entity supplies
 * the title, content, and the text and visibility of two buttons, and each button opens its link.
 * A forced update keeps the prompt open against outside touches, back presses and button taps.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.AppVersionEntity;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.google.gson.Gson;

/**
 * The update prompt for the version in ARGS_DATA (JSON): a forced update cannot be dismissed.
 */
public class UpdateActivity extends BaseActivityNew {

    public static final String ARGS_DATA = "args_data";

    private AppVersionEntity data;
    private TextView mTvOne;
    private TextView mTvTwo;


    @Override
    protected void initArgs(Bundle bundle) {
        // Gson returns null for a missing string, and initData turns that into finish().
        data = new Gson().fromJson(bundle.getString(ARGS_DATA), AppVersionEntity.class);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_update;
    }

    @Override
    protected void initView() {
        mTvOne = findViewById(R.id.tv_update_one);
        mTvTwo = findViewById(R.id.tv_update_two);
    }


    @Override
    protected void initListener() {
        // Each lambda reads its link from data at click time.
        mTvOne.setOnClickListener(v -> onButton(data.getButtonOnelink()));
        mTvTwo.setOnClickListener(v -> onButton(data.getButtonTwolink()));
    }

    @Override
    protected void initData() {
        if (data == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_update_title)).setText(data.getUpdateTitle());
        ((TextView) findViewById(R.id.tv_update_content)).setText(data.getUpdateContent());
        // Button two already holds button three's fields when the update is forced.
        showButton(mTvOne, data.isForceUpdate() ? null : data.getButtonOneShow(), data.getButtonOneClick());
        showButton(mTvTwo, data.getButtonTwoShow(), data.getButtonTwoClick());
        // Touches outside the window close only an optional update.
        setFinishOnTouchOutside(!data.isForceUpdate());
    }

    private void showButton(TextView button, String show, String text) {
        // Only the string "1" shows the button; null or any other value hides it, and passing null
        // is how the forced case hides button one.
        button.setVisibility("1".equals(show) ? View.VISIBLE : View.GONE);
        button.setText(text);
    }

    /**
     * Opens the button's link if it has one; the prompt then closes unless the update is forced.
     */
    private void onButton(String link) {
        if (!TextUtils.isEmpty(link)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtil.getHttpStr(link))));
        }
        // For a forced update the prompt stays after the link opens, so the user cannot get past
        // it.
        if (!data.isForceUpdate()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for a forced update; a null entity still lets the user leave.
        if (data == null || !data.isForceUpdate()) {
            super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public View initStatusBarView() {
        return null;
    }
}
