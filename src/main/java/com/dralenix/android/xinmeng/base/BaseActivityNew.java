/*
 * Base activity that runs one fixed setup order in onCreate: set the layout from initLayout,
 * register with AppManager, pass intent extras to initArgs, then call initView, initListener and
 * initData, and finally configure ImmersionBar unless initStatusBar opts out. Each lifecycle
 * callback logs the subclass's simple name under the "app" tag. The activity also offers toasts, a
 * single loading dialog tracked in progressDialog and closed again in onDestroy, font scaling
 * pinned to 1, and a skin-aware AppCompat delegate.
 */
package com.dralenix.android.xinmeng.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import com.bilibili.magicasakura.manage.SkinCompatManager;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.utils.StringUtil;

/**
 * BaseActivity
 */
public abstract class BaseActivityNew extends RxAppCompatActivity {
    /**
     * Holds at most one loading dialog, or null when none has been shown since the last
     * dismissLoadingDialog.
     */
    private Dialog progressDialog;//进度条加载框
    /**
     * Same object as this; it is handed to AppManager in onCreate and removed again in onDestroy.
     */
    public Activity mActivity = this;

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * The returned view goes to ImmersionBar.titleBar; return null to apply only the status bar
     * font colour.
     */
    public abstract View initStatusBarView();

    protected abstract void initArgs(Bundle bundle);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that view lookups in subclasses find inflated
        // views.
        setContentView(initLayout());
        AppManager.getInstance().addActivity(mActivity);

        Intent intent = getIntent();
        // initArgs runs only when the intent carries extras, so subclasses must not rely on it to
        // set defaults.
        if (intent != null && intent.getExtras() != null) {
            initArgs(intent.getExtras());
        }
        initView();

        initListener();

        // initData runs last, after views and listeners are in place.
        initData();
        // The immersion bar is set up only when initStatusBar returns false, which is the default.
        // A dark status bar font is used when the skin is not in night mode and a light one in
        // night mode.
        if (initStatusBar() == false) {
            // initStatusBarView is called twice here, so it should return the same view on each
            // call.
            if (initStatusBarView() != null) {
                //初始化沉浸式,状态栏深色和浅色切换
                ImmersionBar.with(this)
                        .titleBar(initStatusBarView())
                        .statusBarDarkFont(!SkinCompatManager.getInstance().isInNightMode())
                        .init();  //所有子类都将继承这些相同的属性
            } else {
                //初始化沉浸式,状态栏深色和浅色切换
                ImmersionBar.with(this)
                        .statusBarDarkFont(!SkinCompatManager.getInstance().isInNightMode())
                        .init();  //所有子类都将继承这些相同的属性
            }

        }
    }

    /**
     * 是否开启标题栏作用模式
     *
     * @return
     */
    public boolean initStatusBar() {
        // Subclasses that return true skip the ImmersionBar setup in onCreate entirely.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("app", getClass().getSimpleName() + "------onStart");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("app", getClass().getSimpleName() + "------onRestoreInstanceState");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("app", getClass().getSimpleName() + "------onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("app", getClass().getSimpleName() + "------onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("app", getClass().getSimpleName() + "------onSaveInstanceState");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("app", getClass().getSimpleName() + "------onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.d("app", getClass().getSimpleName() + "------onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("app", getClass().getSimpleName() + "------onDestroy");
        // This pairs with addActivity in onCreate, and the dialog is dismissed so it does not
        // outlive this activity.
        AppManager.getInstance().removeActivity(mActivity);
        dismissLoadingDialog();
    }

    /**
     * 弹出长时间的toast
     *
     * @param msg
     */
    protected void showLongToast(String msg) {
        // The application context is used, so the toast does not hold a reference to this
        // activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 弹出短时间的toast
     *
     * @param msg
     */
    protected void showShortToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹出长时间的toast
     *
     * @param resId
     */
    protected void showLongToast(int resId) {
        // The resource id is resolved to text first and then passed to the String overload.
        showLongToast(getApplicationContext().getString(resId));
    }

    /**
     * 弹出短时间的toast
     *
     * @param resId
     */
    protected void showShortToast(int resId) {
        showShortToast(getApplicationContext().getString(resId));
    }

    //设置字体大小为默认状态不变
    @Override
    public Resources getResources() {
        // Every call resets fontScale to 1 and writes the configuration back, so the system font
        // size setting is ignored. For example, a user setting of 1.3 still lays text out at 1.0.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1f;//1 设置正常字体大小的倍数
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示rotateLoading
     *
     * @param message
     */
    protected void showLoadingDialog(String message) {
        // If a dialog is already showing, the call returns without changing it. A second call with
        // "Saving" while "Loading" is shown keeps "Loading".
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            return;
        }
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        // An alpha of 0.5 makes the whole dialog window half transparent.
        lp.alpha = 0.5f;
        progressDialog.getWindow().setAttributes(lp);
        View view = LayoutInflater.from(this).inflate(R.layout.loading_dialog, null);
        LinearLayout layout = view.findViewById(R.id.ll_dialog);
        ProgressBar progressBar = view.findViewById(R.id.pb_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        TextView tipTextView = view.findViewById(R.id.tv_loading);
        // For a message that StringUtil.isNull rejects, the layout's own text in tv_loading stays.
        if (!StringUtil.isNull(message)) {
            tipTextView.setText(message);
        }
        progressDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressDialog.show();
    }

    /**
     * 显示rotateLoading
     *
     * @param message
     */
    protected void showLoadingDialog(String message, boolean cancelable) {
        // This works like the one-argument version, but the cancelable flag is applied before
        // show. Passing false stops the back key from closing the dialog.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            return;
        }
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        lp.alpha = 0.5f;
        progressDialog.getWindow().setAttributes(lp);
        View view = LayoutInflater.from(this).inflate(R.layout.loading_dialog, null);
        LinearLayout layout = view.findViewById(R.id.ll_dialog);
        ProgressBar progressBar = view.findViewById(R.id.pb_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        TextView tipTextView = view.findViewById(R.id.tv_loading);
        if (!StringUtil.isNull(message)) {
            tipTextView.setText(message);
        }
        progressDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * 关闭进度对话框
     */
    protected void dismissLoadingDialog() {
        // This can be called when nothing is showing; the field is always reset to null, so the
        // next show builds a new dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    //兼容context问题
    @Override
    public AppCompatDelegate getDelegate() {
        // The skin library's delegate is returned in place of AppCompat's default, so every
        // AppCompat call that goes through getDelegate uses it.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

}
