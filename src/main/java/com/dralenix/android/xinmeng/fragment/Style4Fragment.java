/*
 * Shows the columns from GlobalConfig as ViewPager2 pages under a MagicIndicator title strip, with
 * a settings button that opens SettingActivity. initView builds the adapter and the indicator, and
 * the indicator reads the shared mColumnList. The observer in initData refills that list and
 * notifies both the pager adapter and the indicator. Since ViewPager2 does not drive
 * MagicIndicator itself, a page-change callback forwards scroll and selection events to it and
 * records columnSelectIndex. Refresh and back are delegated to the page at that index.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.SettingActivity;
import com.dralenix.android.xinmeng.adapter.ViewPagerAdapter;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.utils.AdaptScreenUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class Style4Fragment extends BaseFragmentNew {
    private ImageView                          mIvSetting;
    private ViewPager2                         mViewpager;
    private MagicIndicator                     mIndicator;
    private ViewPagerAdapter                   mAdapter;
    private CommonNavigatorAdapter             indicatorAdapter;
    private List<UserColumnEntity>             mColumnList      = new ArrayList<>();
    /**
     * This is the index of the page last reported as selected. Title taps compare against it, and
     * refreshData and onBackPressed use it to pick the page.
     */
    private int                                columnSelectIndex = 0;
    public static final String ARGS_COLUMN_LIST  = "args_column_list";

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_style4;
    }

    @Override
    protected void initListener() {
        // Each ViewPager2 event is passed unchanged to the indicator, so the title highlight and
        // line follow swipes as well as taps.
        mViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mIndicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                columnSelectIndex = position;
                mIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                mIndicator.onPageScrollStateChanged(state);
            }
        });

        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SettingActivity.class));
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        mIvSetting     = rootView.findViewById(R.id.iv_setting);
        mViewpager     = rootView.findViewById(R.id.viewpager);
        mAdapter       = new ViewPagerAdapter(this);
        mViewpager.setAdapter(mAdapter);
        mIndicator =  rootView.findViewById(R.id.indicator);
        mIndicator.setBackgroundColor(Color.TRANSPARENT);
        // The skin is read once here, so the title and line colors keep this value for the life of
        // the view. It must be a color string Color.parseColor accepts.
        AppStyleEntity styleEntity = GlobalConfig.getAppStyle().getValue();
        String skin = styleEntity.getSkin();
        ImageView ivTopBg = rootView.findViewById(R.id.iv_top_bg);
        Glide.with(ivTopBg)
                .load(StringUtil.getHttpStr(GlobalConfig.getAppStyle().getValue().getTopBackground()))
                .into(ivTopBg);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // In adjust mode the titles share the indicator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        indicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from mColumnList, so the observer must call
                // notifyDataSetChanged after changing the list for the titles to match.
                return mColumnList == null ? 0 : mColumnList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mColumnList.get(index).getName());
                int paddingLeftRight =  AdaptScreenUtils.dip2px(5);
                colorTransitionPagerTitleView.setPadding(paddingLeftRight,0,paddingLeftRight,0);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(skin));
                // Tapping the already selected title refreshes that page, if the adapter has one.
                // Either way the pager jumps to the index without smooth scrolling.
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    if (index == columnSelectIndex) {
                        final BaseFragmentNew item = mAdapter.getItem(index);
                        if(item!=null){
                            item.refreshData();
                        }
                    }
                    mViewpager.setCurrentItem(index,false);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is as wide as the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(4f);
                indicator.setColors(Color.parseColor(skin));
                return indicator;
            }
        };
        commonNavigator.setAdapter(indicatorAdapter);
        mIndicator.setNavigator(commonNavigator);
    }

    @Override
    protected void initData(Context mContext) {
        GlobalConfig.getTabColumnList().observe(this, new androidx.lifecycle.Observer<List<UserColumnEntity>>() {
            @Override
            public void onChanged(List<UserColumnEntity> userColumnEntityList) {
                // Each emission replaces the columns shown before.
                mColumnList.clear();
                // The same list object is handed to the adapter each time, so the adapter and the
                // indicator both read these contents.
                mColumnList.addAll(userColumnEntityList);
                mAdapter.setData(mColumnList);
                int columnSize = mColumnList.size();
                // This relies on ViewPager2's first child being its internal RecyclerView. Caching
                // size - 1 views keeps every other page alive; with 5 columns the cache is 4, so
                // no page is rebuilt when revisited.
                final RecyclerView recyclerView = (RecyclerView) mViewpager.getChildAt(0);
                recyclerView.setItemViewCacheSize(columnSize - 1);
                indicatorAdapter.notifyDataSetChanged();
            }
        });

        // The settings button image is the style's icon, loaded with Glide.
        Glide.with(this).load(GlobalConfig.getAppStyle().getValue().getInterestingIcon()).into(mIvSetting);
    }

    /**
     * The base refresh runs first, then the refresh goes to the currently selected page when the
     * adapter returns one.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        final BaseFragmentNew item = mAdapter.getItem(columnSelectIndex);
        if(item!=null){
            item.refreshData();
        }
    }

    /**
     * Back is handled by the current page if there is one; otherwise the method returns false.
     */
    @Override
    public boolean onBackPressed() {
        final BaseFragmentNew item = mAdapter.getItem(columnSelectIndex);
        if(item!=null){
            return item.onBackPressed();
        }
        return false;
    }

    public static Style4Fragment newInstance(AppStyleEntity style) {
        Bundle          args     = new Bundle();
        args.putSerializable("style", style);
        Style4Fragment fragment = new Style4Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        // The indicator is used as the title bar, so ImmersionBar offsets it by the status bar
        // height and it is not drawn under the status bar.
        ImmersionBar.with(this).titleBar(mIndicator).init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

}
