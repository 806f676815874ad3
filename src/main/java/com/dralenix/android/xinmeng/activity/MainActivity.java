/*
 * Hosts the app's main screen. On start it asks the server for version info and passes any result
 * to the application's update dialog, then observes the app style in GlobalConfig and shows the
 * main fragment built for that style. Back presses go first to the video player, then to the
 * current fragment, and only then to a two-press exit guard. Skin changes reach tint() and are
 * passed on over the "apply_skin" event bus channel.
 */
package com.dralenix.android.xinmeng.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Observer;

import cn.jzvd.JzvdStd;

import com.bilibili.magicasakura.widgets.Tintable;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.GetAppVersionService;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.AppVersionEntity;
import com.dralenix.android.xinmeng.app.APPLICATION;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.AppManager;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.delegate.MainViewFactory;
import com.blankj.utilcode.util.Utils;

public class MainActivity extends BaseActivityNew implements Tintable {

    private FragmentContainerView mFragmentContainerView;

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press is
     * always more than 2000 ms later and always shows the hint.
     */
    private long mExitTime;

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void initView() {
        mFragmentContainerView = findViewById(R.id.fragment_container_main);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public android.view.View initStatusBarView() {
        // No title view is returned for status-bar handling. For style 3 the status bar is
        // coloured directly in the style observer in initData.
        return null;
    }

    @Override
    protected void initData() {
        //获取版本信息
        new GetAppVersionService(this).getAppVersion(new HttpCallback<AppVersionEntity>() {
            @Override
            public void onSuccess(AppVersionEntity data) {
                ((APPLICATION)Utils.getApp()).showUpdateDialog(data);
            }

            @Override
            public void onError(String errMsg) {

            }
        });

        /**
         * 初始化
         * 模板初始化
         */
        GlobalConfig.getAppStyle().observe(this, new Observer<AppStyleEntity>() {
            @Override
            public void onChanged(AppStyleEntity appStyleEntity) {

                // Only style 3 colours the status bar with the skin colour and fits content below
                // the system windows. Other styles keep the default bar.
                if (appStyleEntity.getStyle() == 3) {
                    ImmersionBar.with(MainActivity.this)
                            .statusBarColor(appStyleEntity.getSkin())
                            .fitsSystemWindows(true)
                            .init();
                }

                // The factory can return null for a style it does not map. In that case the
                // fragment already shown stays in place.
                BaseFragmentNew bfn = MainViewFactory.createMainView(appStyleEntity);
                if (bfn != null) {
                    // Each style change replaces the earlier fragment, also the one restored when
                    // the activity is recreated, so only one main screen is ever shown.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_main,bfn).commit();
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The video player gets the first claim on the back key. If it handles the press,
            // neither the fragment nor the exit guard sees it.
            if (JzvdStd.backPress()) {
                return true;
            }

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
            // Only a BaseFragmentNew can consume the press. Any other fragment type, or an empty
            // container, falls through to the exit guard.
            if (fragment != null && fragment instanceof BaseFragmentNew) {
                BaseFragmentNew bfn = (BaseFragmentNew)fragment;
                if (bfn.onBackPressed()) {
                    return true;
                }
            }

            // Worked example: with mExitTime 0, a press at 10,000 ms gives a gap of 10,000, which
            // is over 2000, so the hint shows and mExitTime becomes 10,000. A press at 11,500
            // gives 1,500 and exits the app. A press at 12,500 would instead show the hint again.
            // A gap of exactly 2000 exits.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showShortToast("再按一次退出");
                mExitTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().AppExit(this);
            }
            // Back is always consumed here, so the default handling in super never finishes the
            // activity.
            return true;
        }
        // The menu key is swallowed and never reaches super.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void tint() {
        // The empty string is only the payload. Listeners react to the "apply_skin" channel
        // itself.
        LiveEventBus.get("apply_skin").post("");
    }
}
