/*
 * Shows the full news list for one column. The column id and title come from the launch bundle,
 * and the title is shown in the skin colour. A NewsListFragment is then built from a
 * UserColumnEntity that carries only that id and is placed in the container.
 */
package com.dralenix.android.xinmeng.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.fragment.NewsListFragment;
import com.dralenix.android.xinmeng.view.TitleBar;

public class NewsListMoreActivity extends BaseActivityNew {

    private FragmentContainerView mFragmentContainerView;
    private TitleBar mTitleBar;

    private String mId;
    private String mTitle;

    @Override
    protected void initArgs(Bundle bundle) {
        // Neither extra has a default, so a missing key leaves the field null.
        mId = bundle.getString("id");
        mTitle = bundle.getString("title");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_news_more;
    }

    @Override
    protected void initView() {
        mFragmentContainerView = findViewById(R.id.fragment_container_main);
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setCenterText(mTitle);
        // Reads the style synchronously, so GlobalConfig must already hold one. Its skin string
        // must be a format Color.parseColor accepts, such as "#RRGGBB".
        mTitleBar.setCenterTextColor(Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin()));
    }

    @Override
    protected void initListener() {
        mTitleBar.setOnLeftClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Only the id is set. The fragment gets no other column fields.
        UserColumnEntity uce = new UserColumnEntity();
        uce.setId(mId);
        NewsListFragment nlf = NewsListFragment.newInstance(uce);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_main,nlf).commit();
    }

    @Override
    public View initStatusBarView() {
        // The title bar is the view handed to the base class for status-bar handling.
        return mTitleBar;
    }
}
