/*
 * Shows the settings screen: a title bar whose title text takes the app's skin colour, and a
 * container into which SettingFragment is added.
 */
package com.dralenix.android.xinmeng.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.fragment.SettingFragment;
import com.dralenix.android.xinmeng.view.TitleBar;

public class SettingActivity extends BaseActivityNew {

    private FragmentContainerView mFragmentContainerView;
    private TitleBar mTitleBar;

    @Override
    protected void initView() {
        mFragmentContainerView = findViewById(R.id.fragment_container_main);
        mTitleBar = findViewById(R.id.title_bar);
        // The title text colour comes from the app style's skin colour string.
        mTitleBar.setCenterText("设置");
        mTitleBar.setCenterTextColor(Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin()));
    }

    @Override
    protected void initListener() {
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Adds the fragment with newInstance(false). The transaction targets the container looked
        // up in initView.
        SettingFragment settingFragment = SettingFragment.newInstance(false);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container_main, settingFragment)
                .commit();
    }

    @Override
    protected void initArgs(@Nullable Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        // Reuses the activity_news_more layout, which must contain fragment_container_main and
        // title_bar for the lookups above.
        return R.layout.activity_news_more;
    }

    /**
     * The title bar is returned as the status bar view.
     */
    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }
}
