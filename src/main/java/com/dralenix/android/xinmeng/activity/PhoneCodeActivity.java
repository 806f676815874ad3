/*
 * Lets the user pick a country calling code from a list fetched through UserService and returns
 * the pick to the caller. Rows appear in a RecyclerView with sticky group headers from
 * SuspensionDecoration, and a side IndexBar is bound to the same list and layout manager. When
 * data arrives, the decoration, the adapter and the index bar all receive the same list. A tap
 * finishes the screen with result code 10 and "name" and "code" extras.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.PhoneCodeAdapter;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.PhoneCodeEntity;
import com.dralenix.android.xinmeng.api.service.UserService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.view.TitleBar;
import com.dralenix.android.xinmeng.view.indexlib.IndexBar.widget.IndexBar;
import com.dralenix.android.xinmeng.view.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodeActivity extends BaseActivityNew {

    private TitleBar mTitleBar;

    private RecyclerView mRecyclerView;

    /**
     * The RecyclerView and the IndexBar share this manager, so both work on the same scroll
     * position.
     */
    private LinearLayoutManager mMyLinearLayoutManager;

    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;

    private PhoneCodeAdapter mAdapter;

    private List<PhoneCodeEntity> phoneCodeEntity = new ArrayList<>();
    private UserService phoneCodeService;


    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_phonecode;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        // As elsewhere, this needs a style already held in GlobalConfig and a skin string that
        // Color.parseColor can parse.
        mTitleBar.setCenterTextColor(Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin()));
        //获取List列表的控件
        mRecyclerView = findViewById(R.id.col_recyclerView);
        mMyLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mMyLinearLayoutManager);
        mAdapter = new PhoneCodeAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        //设置分组吸附筛选器
        mDecoration = new SuspensionDecoration(this);
        mDecoration.setColorTitleBg(getResources().getColor(R.color.color_F5F6F7));
        mDecoration.setTitleFontSize(40);
        mDecoration.setColorTitleFont(getResources().getColor(R.color.black));

        // Decorations draw on top of the list, so the header bar appears over the rows and does
        // not add a row of its own.
        mRecyclerView.addItemDecoration(mDecoration);

        //设置侧边栏
        mIndexBar = findViewById(R.id.indexBar);
        // No pressed-letter overlay view is given (null). The bar is bound to both the layout
        // manager and the RecyclerView it controls.
        mIndexBar.setmPressedShowTextView(null)
                .setNeedRealIndex(true)
                .setmLayoutManager(mMyLinearLayoutManager)
                .setRecyclerView(mRecyclerView);
    }

    @Override
    protected void initListener() {
        mTitleBar.setOnLeftClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The position indexes the adapter's own list, the same one set in onSuccess. A
                // row can therefore only be tapped after the data has loaded.
                PhoneCodeEntity.ListData listData = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.putExtra("name",listData.getName());
                intent.putExtra("code",listData.getCode());
                // Result code 10 is a custom value, not RESULT_OK. RegisterActivity accepts
                // exactly 10 and reads only "code".
                setResult(10,intent);
                finish();

            }
        });

    }

    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }

    @Override
    protected void initData() {
        phoneCodeService = new UserService(this);
        // One list feeds three consumers: the decoration for headers, the adapter for rows and the
        // index bar for letters. invalidate makes the bar redraw with its new letters. On error
        // nothing is set, and the list stays empty.
        phoneCodeService.getPhoCode(new HttpCallback<List<PhoneCodeEntity.ListData>>() {
            @Override
            public void onSuccess(List<PhoneCodeEntity.ListData> data) {
                mDecoration.setmDatas(data);
                mAdapter.setDatas(data);
                mIndexBar.setmSourceDatas(data).invalidate();
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

}
