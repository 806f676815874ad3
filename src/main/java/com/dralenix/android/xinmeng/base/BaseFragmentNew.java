/*
 * Base fragment that passes its arguments to initArgs in onCreate, then in onCreateView inflates
 * initLayout and calls initView, initData and initListener in that order. initData runs before
 * initListener here, which is the reverse of the activity base. ImmersionFragment's bar handling
 * is switched off, video players are released on every pause, and a loading dialog built from the
 * context saved in onAttach is dismissed in onDestroy.
 */
package com.dralenix.android.xinmeng.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.components.ImmersionFragment;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.blankj.utilcode.util.Utils;

public abstract class BaseFragmentNew extends ImmersionFragment {
    private Dialog progressDialog;//进度条加载框
    /**
     * Holds the concrete subclass's simple name, for example "HomeFragment".
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    public Context context;

    protected abstract int initLayout();

    protected abstract void initView(final View view);

    protected abstract void initData(Context context);

    protected abstract void initListener();

    protected abstract void initArgs(Bundle bundle);

    /**
     * Empty hook that subclasses may override to reload their content.
     */
    public void refreshData() {

    }

    /**
     * Returns true when the fragment handled the back press itself; the default false means it did
     * not.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are optional, so initArgs is skipped when none were set.
        if (bundle != null) {
            initArgs(bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(initLayout(), container, false);
        initView(rootView);
        initData(context);
        initListener();
        return rootView;
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning false disables ImmersionFragment's status bar handling, which is why
        // initImmersionBar is left empty.
        return false;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is closed in onDestroy rather than onDestroyView, so it stays open while only
        // the view is rebuilt.
        dismissLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause stops all Jzvd players, including ones this fragment did not start.
        Jzvd.releaseAllVideos();
    }

    /**
     * 显示rotateLoading
     *
     * @param message
     */
    protected void showLoadingDialog(String message) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            return;
        }
        // The dialog is built from the context saved in onAttach, so this must only be called
        // while the fragment is attached.
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        lp.alpha = 0.5f;
        progressDialog.getWindow().setAttributes(lp);
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        LinearLayout layout = view.findViewById(R.id.ll_dialog);
        ProgressBar progressBar = view.findViewById(R.id.pb_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        TextView tipTextView = view.findViewById(R.id.tv_loading);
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
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            return;
        }
        // Same as the one-argument version, with the cancelable flag set before show.
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        lp.alpha = 0.5f;
        progressDialog.getWindow().setAttributes(lp);
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * 弹出长时间的toast
     *
     * @param msg
     */
    protected void showLongToast(String msg) {
        // Utils.getApp supplies the application context, so toasts do not depend on the context
        // field being set.
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 弹出短时间的toast
     *
     * @param msg
     */
    protected void showShortToast(String msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹出长时间的toast
     *
     * @param resId
     */
    protected void showLongToast(int resId) {
        showLongToast(Utils.getApp().getString(resId));
    }

    /**
     * 弹出短时间的toast
     *
     * @param resId
     */
    protected void showShortToast(int resId) {
        showShortToast(Utils.getApp().getString(resId));
    }

}
