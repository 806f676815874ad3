/*
 * Opens a URL in an embedded H5Fragment under a themed title bar. The URL comes from the argument
 * bundle under ARGS_URL and is wrapped as the link URL of a UserColumnEntity, the form
 * H5Fragment.newInstance takes.
 */
package com.dralenix.android.xinmeng.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.fragment.H5Fragment;
import com.dralenix.android.xinmeng.view.TitleBar;

public class WebViewActivity extends BaseActivityNew {
    public static final String ARGS_URL = "args_url";
    private String mUrl;
    private H5Fragment h5Fragment;
    private TitleBar mTitleBar;

    @Override
    protected void initArgs(Bundle bundle) {
        mUrl = bundle.getString(ARGS_URL);
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        String skin = GlobalConfig.getAppStyle().getValue().getSkin();
        mTitleBar.setCenterTextColor(Color.parseColor(skin));
        UserColumnEntity userColumnEntity = new UserColumnEntity();
        userColumnEntity.setLinkUrl(mUrl);
        // Needs initArgs to have run first, since mUrl is read here; a bundle without ARGS_URL
        // leaves the link URL null.
        h5Fragment = H5Fragment.newInstance(userColumnEntity);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, h5Fragment).commit();
    }

    @Override
    protected void initListener() {
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back button first steps back inside the web page, and the
                // activity closes only when goBack returns false.
                if (!h5Fragment.goBack()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_webview;
    }
}
