/*
 * Builds a bottom-tab screen whose tabs come from the column list in GlobalConfig and whose pages
 * are hosted by a NavHostFragment. initView wires the bottom bar, the NavController and a
 * FixFragmentNavigator into an empty NavGraph. initData then observes the column list, and each
 * emission adds menu items and graph destinations before installing the graph. It also observes
 * the app style and an "apply_skin" event to restyle the bar background and label colors.
 * Reselecting a tab and pressing back are both forwarded to the child fragment whose tag contains
 * the current destination's label.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.bilibili.magicasakura.manage.SkinCompatManager;
import com.bilibili.magicasakura.manage.SkinCompatResources;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.utils.DrawableUtils;
import com.dralenix.android.xinmeng.utils.FixFragmentNavigator;
import com.dralenix.android.xinmeng.utils.ImageUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.blankj.utilcode.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The NavGraph is filled by initBottomTabView and installed on mNavController there, so navigation
 * only works after the first column list arrives.
 */
public class Style2Fragment extends BaseFragmentNew {
    private NavController mNavController;
    private NavHostFragment mNavHostFragment;
    private FixFragmentNavigator mFragmentNavigator;
    private BottomNavigationView mBottomNavigationView;
    private ImageView ivNav;
    private NavGraph mNavGraph;

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_style2;
    }

    @Override
    protected void initListener() {
        // Menu item ids equal destination ids, because initBottomTabView gives both the value
        // index + 1, so an item id can be passed straight to navigate.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            mNavController.navigate(item.getItemId());
            return true;
        });
        mBottomNavigationView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(MenuItem item) {
                //获取当前页面的标签
                String currentLabel = String.valueOf(mNavController.getCurrentDestination().getLabel());
                // A child is matched when its tag contains the label, and every match is
                // refreshed, not just the first one; each child is cast to BaseFragmentNew.
                for (Fragment fragment : mNavHostFragment.getChildFragmentManager().getFragments()) {
                    if (fragment.getTag().contains(currentLabel))
                        ((BaseFragmentNew) fragment).refreshData();
                }
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        ivNav      = rootView.findViewById(R.id.iv_nav);
        mBottomNavigationView = rootView.findViewById(R.id.bottom_navigation_view);
        // The labeled mode makes every tab show its label, not just the selected one.
        mBottomNavigationView.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
        // A null tint keeps the icons' own colors, so the selected and unselected bitmaps built in
        // createTabIcon show as loaded.
        mBottomNavigationView.setItemIconTintList(null);
        // This reads the current style value directly, so GlobalConfig must already hold a style,
        // and its skin must be a string Color.parseColor accepts, such as #RRGGBB, or it throws.
        AppStyleEntity style = GlobalConfig.getAppStyle().getValue();
        String   themeColor  = style.getSkin();
        mBottomNavigationView.setItemTextColor(DrawableUtils.createColorStateList(Color.parseColor(themeColor), getResources().getColor(R.color.d_999999_n_878787)));
        // The host fragment must already exist in the inflated layout, because its NavController
        // is read at once.
        mNavHostFragment = (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container_view);
        mNavController = mNavHostFragment.getNavController();
        // The navigator works on the host's child FragmentManager and container id. Registering it
        // on the provider lets destinations from mFragmentNavigator.createDestination be handled
        // when the graph is set.
        mFragmentNavigator = new FixFragmentNavigator(context, mNavHostFragment.getChildFragmentManager(), mNavHostFragment.getId());
        NavigatorProvider provider = mNavController.getNavigatorProvider();
        provider.addNavigator(mFragmentNavigator);
        // The graph starts empty and is built from the same provider, so it resolves destinations
        // against the navigator added above.
        mNavGraph = new NavGraph(new NavGraphNavigator(provider));
    }

    @Override
    protected void initData(Context mContext) {
        GlobalConfig.getTabColumnList().observe(this, new androidx.lifecycle.Observer<List<UserColumnEntity>>() {
            @Override
            public void onChanged(List<UserColumnEntity> userColumnEntityList) {
                initBottomTabView(userColumnEntityList);
            }
        });

        GlobalConfig.getAppStyle().observe(this, new androidx.lifecycle.Observer<AppStyleEntity>() {
            @Override
            public void onChanged(AppStyleEntity appStyleEntity) {
                // In night mode a fixed local background is used; otherwise the style's remote
                // image is loaded, with tab_bottom_bg shown if loading fails.
                if (appStyleEntity != null) {
                    if (SkinCompatManager.getInstance().isInNightMode()) {
                        ivNav.setImageDrawable(getResources().getDrawable(R.mipmap.night_tab_bottom_bg));
                    } else {
                        Glide.with(ivNav)
                                .load(StringUtil.getHttpStr(appStyleEntity.getBottomBackground()))
                                .error(R.mipmap.tab_bottom_bg)
                                .into(ivNav);
                    }
                }
            }
        });

        LiveEventBus.get("apply_skin", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String skinPath) {
                // Unlike the style observer, this handler dereferences the current style without a
                // null check, then re-applies the background and the label colors. The unselected
                // color comes from SkinCompatResources so it follows the newly applied skin.
                AppStyleEntity styleEntity = GlobalConfig.getAppStyle().getValue();
                if (SkinCompatManager.getInstance().isInNightMode()) {
                    ivNav.setImageDrawable(getResources().getDrawable(R.mipmap.night_tab_bottom_bg));
                } else {
                    Glide.with(ivNav)
                            .load(StringUtil.getHttpStr(styleEntity.getBottomBackground()))
                            .error(R.mipmap.tab_bottom_bg)
                            .into(ivNav);
                }
                mBottomNavigationView.setItemTextColor(DrawableUtils.createColorStateList(Color.parseColor(styleEntity.getSkin()), SkinCompatResources.getColor(context, R.color.d_999999_n_878787)));
            }
        });
    }

    /**
     * Each column becomes one menu item and one destination with the same id. For three columns
     * the ids are 1, 2 and 3 in list order, and id 1, the first column, is the start destination.
     */
    private void initBottomTabView(List<UserColumnEntity> tabList) {
        final Menu menu = mBottomNavigationView.getMenu();
        for (int i = 0, length = tabList.size(); i < length; i++) {
            final UserColumnEntity item = tabList.get(i);
            int itemId = i + 1;
            menu.add(Menu.NONE, itemId, itemId, item.getName());
            // Icons load asynchronously and are set on the item later, on the main thread. The
            // error consumer does nothing, so a failed load leaves the item with no icon set.
            createTabIcon(item.getColumnIcon(), item.getColumnSelectIcon(), new Consumer<Drawable>() {
                @Override
                public void accept(Drawable drawable) throws Exception {
                    menu.findItem(itemId).setIcon(drawable);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });

            final FragmentNavigator.Destination destination = mFragmentNavigator.createDestination();
            destination.setId(itemId);
            // Destination choice: aggregation type 1 opens H5Fragment; otherwise a column with
            // children opens ViewPagerFragment with those children. A childless column whose name
            // equals the literal below opens SettingFragment as a tab, and any other opens
            // NewsListFragment.
            if (item.getAggregationType() == 1) {
                destination.setClassName(H5Fragment.class.getCanonicalName());
                // navigate(itemId) passes no Bundle, so the column data reaches the page only as
                // these argument default values.
                destination.addArgument("args_column_info", new NavArgument.Builder().setDefaultValue(item).setIsNullable(false).build());
            } else {
                if (item.getChildrenColumnList() != null && item.getChildrenColumnList().size() > 0) {
                    destination.setClassName(ViewPagerFragment.class.getCanonicalName());
                    destination.addArgument("args_column_list", new NavArgument.Builder().setDefaultValue(item.getChildrenColumnList()).setIsNullable(false).build());
                } else {
                    if (item.getName().equals("设置")) {
                        destination.setClassName(SettingFragment.class.getCanonicalName());
                        destination.addArgument("args_is_tab", new NavArgument.Builder().setDefaultValue(true).setIsNullable(false).build());
                    } else {
                        destination.setClassName(NewsListFragment.class.getCanonicalName());
                        destination.addArgument("args_column_info", new NavArgument.Builder().setDefaultValue(item).setIsNullable(false).build());
                    }
                }
            }
            // The label is the column name; the reselect and back handlers use it to find the
            // matching child fragment by tag.
            destination.setLabel(item.getName());
            mNavGraph.addDestination(destination);
        }
        mNavGraph.setStartDestination(1);
        mNavController.setGraph(mNavGraph);
    }

    /**
     * Stores the style as a Serializable under the key "style" in the arguments.
     */
    public static Style2Fragment newInstance(AppStyleEntity style) {
        Bundle         args     = new Bundle();
        args.putSerializable("style", style);
        Style2Fragment fragment = new Style2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 给底部按钮设置图标
     */
    private void createTabIcon(String columnIcon, String columnSelectedIcon, Consumer<Drawable> next, Consumer<Throwable> error) {
        // Both icons are fetched with blocking Glide calls at 100 by 100, so this runs on the io
        // scheduler and delivers to next on the main thread. The selected and normal drawables are
        // merged by ImageUtils.generatePressedSelector into one drawable, emitted once. A failure
        // in either load goes to error.
        Observable.create(new ObservableOnSubscribe<Drawable>() {
            @Override
            public void subscribe(ObservableEmitter<Drawable> emitter) throws Exception {
                Drawable normalDrawable = Glide.with(Utils.getApp()).asDrawable().load(StringUtil.getHttpStr(columnIcon)).submit(100, 100).get();
                Drawable selectDrawable = Glide.with(Utils.getApp()).asDrawable().load(StringUtil.getHttpStr(columnSelectedIcon)).submit(100, 100).get();
                emitter.onNext(ImageUtils.generatePressedSelector(selectDrawable, normalDrawable));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error);
    }


    /**
     * Back is handled by the first child whose tag contains the current label, and its result is
     * returned. The method returns false when no child matches.
     */
    @Override
    public boolean onBackPressed() {
        //获取当前页面的标签
        String currentLabel = String.valueOf(mNavController.getCurrentDestination().getLabel());
        for (Fragment fragment : mNavHostFragment.getChildFragmentManager().getFragments()) {
            if (fragment.getTag().contains(currentLabel))
                return ((BaseFragmentNew) fragment).onBackPressed();
        }
        return false;
    }
}
