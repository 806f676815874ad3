/*
 * Builds the home screen for a given app style: tabs above a ViewPager2 of column pages, a
 * start-side drawer that lists the same columns, and search and settings buttons. The column list
 * arrives from GlobalConfig's LiveData. Each change is copied into mColumnList, which the tab
 * adapter reads on demand, and into the pager adapter and drawer adapter in the same order, so a
 * tab index, a drawer position and a page index all name the same column. columnSelectIndex
 * follows the pager's selected page and routes refreshData and onBackPressed to that page's
 * fragment.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.SearchActivity;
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

/**
 * Styles 1 and 2: top tabs over a ViewPager2, a side drawer listing the same columns, and the
 * search and settings entries in the top bar.
 */
public class DrawerLayoutFragment extends BaseFragmentNew {
    private AppStyleEntity         mStyle;
    private DrawerLayout           mDrawerLayout;
    private View                   mTopBar;
    private ImageView              mIvMenu, mIvSearch, mIvSetting;
    private ListView               mLvColumns;
    private ViewPager2             mViewpager;
    private MagicIndicator         mIndicator;
    private ViewPagerAdapter       mAdapter;
    private CommonNavigatorAdapter indicatorAdapter;
    private ArrayAdapter<String>   mDrawerAdapter;
    /**
     * Shared by the tab adapter and the observer; it is refilled in place on each change and never
     * reassigned.
     */
    private final List<UserColumnEntity> mColumnList = new ArrayList<>();
    /**
     * Index of the page shown, kept in step by the pager's onPageSelected callback.
     */
    private int                    columnSelectIndex = 0;

    @Override
    protected void initArgs(Bundle bundle) {
        mStyle = (AppStyleEntity) bundle.getSerializable("style");
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_drawer_layout;
    }

    @Override
    protected void initView(View rootView) {
        // Without a style argument, the current value of GlobalConfig's app style is used.
        if (mStyle == null) {
            mStyle = GlobalConfig.getAppStyle().getValue();
        }
        mDrawerLayout = rootView.findViewById(R.id.drawer_layout);
        mTopBar = rootView.findViewById(R.id.ll_top_bar);
        mIvMenu = rootView.findViewById(R.id.iv_menu);
        mIvSearch = rootView.findViewById(R.id.iv_search);
        mIvSetting = rootView.findViewById(R.id.iv_setting);
        mLvColumns = rootView.findViewById(R.id.lv_columns);
        mViewpager = rootView.findViewById(R.id.viewpager);
        mIndicator = rootView.findViewById(R.id.indicator);
        mAdapter = new ViewPagerAdapter(this);
        mViewpager.setAdapter(mAdapter);
        // Starts empty; the column observer fills it with column names.
        mDrawerAdapter = new ArrayAdapter<>(context, R.layout.item_drawer_column, R.id.tv_column, new ArrayList<>());
        mLvColumns.setAdapter(mDrawerAdapter);

        // The skin must be a colour string that Color.parseColor accepts, such as #RRGGBB, or
        // parsing throws here; it tints the selected tab and the line under it.
        int skin = Color.parseColor(mStyle.getSkin());
        CommonNavigator commonNavigator = new CommonNavigator(context);
        indicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read live, so notifyDataSetChanged after the list changes rebuilds the tabs with
                // the new count.
                return mColumnList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(mColumnList.get(index).getName());
                int padding = AdaptScreenUtils.dip2px(8);
                titleView.setPadding(padding, 0, padding, 0);
                titleView.setTextSize(16);
                titleView.setNormalColor(context.getResources().getColor(R.color.color_333333));
                titleView.setSelectedColor(skin);
                // index is fixed per tab, so each tab selects its own column.
                titleView.setOnClickListener(v -> selectColumn(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(4f);
                indicator.setColors(skin);
                return indicator;
            }
        };
        commonNavigator.setAdapter(indicatorAdapter);
        mIndicator.setNavigator(commonNavigator);
    }

    @Override
    protected void initData(Context mContext) {
        // If an icon fails to load, the bundled search or settings image is shown instead.
        Glide.with(mIvSearch).load(StringUtil.getHttpStr(mStyle.getSearchIcon())).error(R.mipmap.main_search).into(mIvSearch);
        Glide.with(mIvSetting).load(StringUtil.getHttpStr(mStyle.getSettingIcon())).error(R.mipmap.main_setting).into(mIvSetting);
        GlobalConfig.getTabColumnList().observe(this, new androidx.lifecycle.Observer<List<UserColumnEntity>>() {
            @Override
            public void onChanged(List<UserColumnEntity> columns) {
                // A null list empties the tabs, pages and drawer.
                mColumnList.clear();
                if (columns != null) {
                    mColumnList.addAll(columns);
                }
                // The pager adapter gets its own copy, so later clears of mColumnList do not touch
                // the list it holds.
                mAdapter.setData(new ArrayList<>(mColumnList));
                indicatorAdapter.notifyDataSetChanged();
                mDrawerAdapter.clear();
                // Added in list order, so drawer position n is page n.
                for (UserColumnEntity column : mColumnList) {
                    mDrawerAdapter.add(column.getName());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Kept so that a second tap on the same tab is recognised and refreshData reaches
                // the right page.
                columnSelectIndex = position;
                mIndicator.onPageSelected(position);
            }
        });
        mIvMenu.setOnClickListener(v -> mDrawerLayout.openDrawer(GravityCompat.START));
        mLvColumns.setOnItemClickListener((parent, view, position, id) -> {
            // The drawer closes before moving to the chosen page.
            mDrawerLayout.closeDrawer(GravityCompat.START);
            selectColumn(position);
        });
        mIvSearch.setOnClickListener(v -> startActivity(new Intent(context, SearchActivity.class)));
        mIvSetting.setOnClickListener(v -> startActivity(new Intent(context, SettingActivity.class)));
    }

    /**
     * Tapping the column already shown refreshes it; any other goes to its page.
     */
    private void selectColumn(int index) {
        // For example, with page 2 showing, tapping tab 2 refreshes page 2 and the setCurrentItem
        // call below leaves the page where it is; tapping tab 3 only moves, and onPageSelected
        // then sets columnSelectIndex to 3.
        if (index == columnSelectIndex) {
            refreshData();
        }
        mViewpager.setCurrentItem(index, false);
    }

    @Override
    public void refreshData() {
        // Forwards to the page fragment at the current index; nothing happens when the adapter
        // returns none.
        BaseFragmentNew item = mAdapter.getItem(columnSelectIndex);
        if (item != null) {
            item.refreshData();
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open drawer takes the back press first; otherwise the current page decides, and false
        // lets the caller handle it.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        BaseFragmentNew item = mAdapter.getItem(columnSelectIndex);
        return item != null && item.onBackPressed();
    }

    public static DrawerLayoutFragment newInstance(AppStyleEntity style) {
        Bundle args = new Bundle();
        // Read back in initArgs under the same key.
        args.putSerializable("style", style);
        DrawerLayoutFragment fragment = new DrawerLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        // ImmersionBar treats mTopBar as the title bar so that it sits below the status bar.
        ImmersionBar.with(this).titleBar(mTopBar).init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
