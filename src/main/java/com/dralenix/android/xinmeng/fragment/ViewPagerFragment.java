/*
 * Shows a horizontally paged set of column fragments with a scrolling tab strip above them. The
 * argument list is split by its selection flag into shown and hidden columns, and pages and tabs
 * are built from the shown ones. The "more" button opens the column management screen. Its result
 * replaces both lists, saves them with a new display order in an async transaction, and reloads
 * the pager and tabs. columnSelectIndex follows the current page, so refresh and back-press calls
 * can be forwarded to that child.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.ColumnManageActivity;
import com.dralenix.android.xinmeng.adapter.ViewPagerAdapter;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.utils.AdaptScreenUtils;
import com.dralenix.android.xinmeng.view.ScaleTransitionPagerTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ViewPagerFragment extends BaseFragmentNew {

    public static final String ARGS_COLUMN_LIST = "args_column_list";

    private ImageView mIvMore;
    private ViewPager2 mViewpager;
    private ViewPagerAdapter mAdapter;
    private MagicIndicator mIndicator;

    /**
     * Raw list from the arguments; it is only read while splitting it in initArgs.
     */
    private List<UserColumnEntity> mColumnList;
    /**
     * Columns whose isSelected flag is true, in argument order. The adapter and the tab titles
     * both read this list, and it is replaced as a whole when the management screen returns.
     */
    private List<UserColumnEntity> myColumnList = new ArrayList<>();
    /**
     * Columns not shown as pages; they are sent to the management screen and saved after the shown
     * ones.
     */
    private List<UserColumnEntity> otherColumnList = new ArrayList<>();
    private CommonNavigatorAdapter indicatorAdapter;

    /**
     * tab当前选中页面
     */
    private int columnSelectIndex = 0;

    /**
     * Registered as a field initializer, so registration happens before the fragment is created,
     * which registerForActivityResult requires.
     */
    private ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    if (data != null){
                        myColumnList = (List<UserColumnEntity>) data.getSerializableExtra("myColumnList");
                        otherColumnList = (List<UserColumnEntity>) data.getSerializableExtra("otherColumnList");
                        // -1 means the screen chose no page; the range check below then leaves the
                        // current page alone.
                        int selectIndex = data.getIntExtra("selectIndex", -1);
                        // The write runs on an async session, so the pager update below does not
                        // wait for it to finish.
                        GreenDaoManager.getInstance().getSession().
                                startAsyncSession().runInTx(new Runnable() {
                                    @Override
                                    public void run() {
                                        //遍历修改，把新的 orderIndex 更新一下
                                        List<UserColumnEntity> newDataList = new ArrayList<>();
                                        newDataList.addAll(myColumnList);
                                        newDataList.addAll(otherColumnList);
                                        // Display order is 1-based and runs across both lists:
                                        // with 3 shown and 2 hidden columns, the shown ones get 1
                                        // to 3 and the hidden ones get 4 and 5.
                                        for (int i = 0; i < newDataList.size(); i++) {
                                            UserColumnEntity userColumn = newDataList.get(i);
                                            userColumn.setUserDisplayOrder(i+1);
                                        }
                                        // Rows with an existing key are overwritten, so the whole
                                        // column set is stored again with its new order.
                                        GreenDaoManager.getInstance().getSession().getUserColumnEntityDao().
                                                insertOrReplaceInTx(newDataList);
                                    }
                                });
                        mAdapter.setData(myColumnList);
                        ((RecyclerView)mViewpager.getChildAt(0)).setItemViewCacheSize(myColumnList.size() -1);
                        // Tab count and titles read myColumnList directly, so they must be rebuilt
                        // after it is replaced.
                        indicatorAdapter.notifyDataSetChanged();
                        if (selectIndex >= 0 && selectIndex < myColumnList.size()){
                            // 设置选中页面
                            mViewpager.setCurrentItem(selectIndex, false);
                        }
                    }
                }
            });

    @Override
    protected void initListener() {
        // Forwards each pager event to the indicator so the tab highlight follows swipes;
        // selection also updates columnSelectIndex for the refresh and back-press forwarding.
        mViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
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
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current lists; the result callback replaces them with the edited ones.
                Intent intent = new Intent(context, ColumnManageActivity.class);
                intent.putExtra("myColumnList", (Serializable) myColumnList);
                intent.putExtra("otherColumnList", (Serializable) otherColumnList);
                resultLauncher.launch(intent);
            }
        });

    }

    @Override
    protected void initView(View rootView) {
        mIvMore = rootView.findViewById(R.id.button_more_columns);
        mViewpager = rootView.findViewById(R.id.viewpager);
        mAdapter = new ViewPagerAdapter(this);
        mViewpager.setAdapter(mAdapter);
        mIndicator = rootView.findViewById(R.id.indicator);
        mIndicator.setBackgroundColor(Color.TRANSPARENT);
        // The skin string is read once here. Title views rebuilt later also use this value, and
        // Color.parseColor throws if it is not a valid color string.
        String appSkin = GlobalConfig.getAppStyle().getValue().getSkin();
        //导航
        CommonNavigator commonNavigator = new CommonNavigator(context);
        indicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs instead of an exception.
                return myColumnList == null ? 0 : myColumnList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(myColumnList.get(index).getName());
                int padding = AdaptScreenUtils.dip2px(5);
                // 5dp on the left and 20dp on the right, which spaces the tabs apart.
                simplePagerTitleView.setPadding(padding,0,padding*4,0);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.d_999999_n_878787));
                simplePagerTitleView.setSelectedColor(Color.parseColor(appSkin));
                simplePagerTitleView.setOnClickListener(v -> {
                    // Tapping the tab that is already selected refreshes that page's content; any
                    // other tab only switches pages.
                    if (index == columnSelectIndex){
                        BaseFragmentNew fragment = mAdapter.getItem(index);
                        if (fragment != null){
                            fragment.refreshData();
                        }
                    }
                    // 设置选中页面
                    mViewpager.setCurrentItem(index, false);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline indicator; only the title colors and scaling
                // mark the selection.
                return null;
            }
        };
        commonNavigator.setAdapter(indicatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        // The observer is tied to this fragment's lifecycle. On a skin change it rebuilds the
        // title views.
        LiveEventBus.get("apply_skin", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (indicatorAdapter != null) {
                    indicatorAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_viewpager;
    }

    @Override
    protected void initData(Context context) {
        // Depends on mAdapter from initView and on myColumnList filled by initArgs. The cache size
        // is again the page count minus one.
        mAdapter.setData(myColumnList);
        ((RecyclerView)mViewpager.getChildAt(0)).setItemViewCacheSize(myColumnList.size() -1);
    }

    @Override
    protected void initArgs(Bundle arguments) {
        // Each entity goes into exactly one of the two lists, decided by getIsSelected.
        mColumnList = (List<UserColumnEntity>) arguments.getSerializable(ARGS_COLUMN_LIST);
        for (UserColumnEntity entity : mColumnList){
            if (entity.getIsSelected()){
                myColumnList.add(entity);
            }else {
                otherColumnList.add(entity);
            }
        }
    }

    /**
     * The list is stored in the arguments as a Serializable, so it is still there when the
     * framework recreates the fragment.
     */
    public static ViewPagerFragment newInstance(List<UserColumnEntity> columnList){
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_COLUMN_LIST, (Serializable) columnList);
        ViewPagerFragment fragment = new ViewPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The current child may be null, for example when its page has not been created; then only
        // the base refresh runs.
        BaseFragmentNew fragment = mAdapter.getItem(columnSelectIndex);
        if (fragment != null){
            fragment.refreshData();
        }
    }


    @Override
    public boolean onBackPressed() {
        // Back press is handled by the visible child; false lets the caller handle it when there
        // is no child.
        BaseFragmentNew fragment = mAdapter.getItem(columnSelectIndex);
        if (fragment != null) {
            return fragment.onBackPressed();
        }
        return false;
    }
}
