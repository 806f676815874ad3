/*
 * Shows a settings screen with a login header and a list of setting rows. initView builds the
 * adapter, which initData and initListener both use, so it must run before them. initData fills
 * the list from the local database only while the shared settings value is still unset, then
 * observes the shared settings list and login status for the view's lifetime. Header clicks read
 * the current login value at click time, and row clicks are dispatched on each row's ident.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralenix.android.xinmeng.BuildConfig;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.ChangeTextSizeActivity;
import com.dralenix.android.xinmeng.activity.CollectionActivity;
import com.dralenix.android.xinmeng.activity.FeedbackActivity;
import com.dralenix.android.xinmeng.activity.LocalWebViewActivity;
import com.dralenix.android.xinmeng.activity.LoginActivity;
import com.dralenix.android.xinmeng.activity.UserInfoActivity;
import com.dralenix.android.xinmeng.adapter.MenuAdapter;
import com.dralenix.android.xinmeng.api.GetAppVersionService;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.AppVersionEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.api.entity.SettingEntity;
import com.dralenix.android.xinmeng.app.APPLICATION;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.utils.CacheDataManager;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.blankj.utilcode.util.Utils;
import com.dralenix.android.xinmeng.view.ShareDialog;

/**
 * Settings: a login header and the server's setting rows, each handled by its ident.
 */
public class SettingFragment extends BaseFragmentNew {

    /**
     * Bundle key written by newInstance and read back by initArgs; a missing key reads as false.
     */
    public static final String ARGS_IS_TAB = "args_is_tab";
    private boolean isTab;
    private MenuAdapter mAdapter;
    private View mLoginView;
    private ImageView mIvHead;
    private TextView mTvName;

    /**
     * Passes isTab through the arguments Bundle instead of a field so the flag comes back when
     * Android recreates the fragment.
     */
    public static SettingFragment newInstance(boolean isTab) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARGS_IS_TAB, isTab);
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        isTab = bundle.getBoolean(ARGS_IS_TAB);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View rootView) {
        // As a bottom tab there is no activity title bar, so the fragment shows its own title.
        rootView.findViewById(R.id.tv_title).setVisibility(isTab ? View.VISIBLE : View.GONE);
        // Whole header area; its click target depends on the login state at the moment of the
        // click.
        mLoginView = rootView.findViewById(R.id.layout_login);
        mIvHead = rootView.findViewById(R.id.iv_head);
        mTvName = rootView.findViewById(R.id.tv_name);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; rows arrive in initData, either from the database or from the observed
        // settings list.
        mAdapter = new MenuAdapter(R.layout.item_menu);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData(Context context) {
        // Until the server answers, the rows stored by the last sync are shown.
        if (GlobalConfig.getAppSettingList().getValue() == null) {
            // When the shared value is already set, the observer below delivers it at once, so the
            // database read happens only when no value is held yet.
            mAdapter.setList(GreenDaoManager.getInstance().getSession().getSettingEntityDao().loadAll());
        }
        // Using the view lifecycle owner stops these observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers on the same data.
        GlobalConfig.getAppSettingList().observe(getViewLifecycleOwner(), list -> mAdapter.setList(list));
        GlobalConfig.getLoginStatus().observe(getViewLifecycleOwner(), this::showLogin);
    }

    /**
     * A null status counts as logged out, so callers need not check for null first.
     */
    private static boolean isLogin(LoginResponseEntity entity) {
        return entity != null && entity.isLogin();
    }

    private void showLogin(LoginResponseEntity entity) {
        if (isLogin(entity)) {
            mTvName.setText(entity.getUser().getUsername());
            // The request is bound to this fragment's lifecycle, and the default login icon is
            // shown if the picture fails to load.
            Glide.with(this).load(StringUtil.getHttpStr(entity.getUser().getPicture()))
                    .error(R.mipmap.setting_login_icon).into(mIvHead);
        } else {
            mTvName.setText(R.string.setting_login);
            // Resets the image explicitly because after logout the ImageView would otherwise keep
            // the previous user's avatar.
            mIvHead.setImageResource(R.mipmap.setting_login_icon);
        }
    }

    @Override
    protected void initListener() {
        // The status is read when the click happens, so a login made after the view was built is
        // honoured.
        mLoginView.setOnClickListener(v -> startActivity(new Intent(context,
                isLogin(GlobalConfig.getLoginStatus().getValue()) ? UserInfoActivity.class : LoginActivity.class)));
        // The clicked view and position are passed along so toggles can find the row's switch and
        // cache clearing can rebind its row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onMenuClick(mAdapter.getItem(position), view, position));
    }

    /**
     * The row name becomes the title of the opened screen where a target takes one; unknown idents
     * fall to the default branch and do nothing.
     */
    private void onMenuClick(SettingEntity item, View view, int position) {
        String title = item.getName();
        switch (item.getIdent()) {
            case "clearCache":
                CacheDataManager.clearAllCache(context);
                // Asks the adapter to bind this row again now that the cache directories are
                // emptied.
                mAdapter.notifyItemChanged(position);
                showShortToast(R.string.setting_cache_cleared);
                break;
            case "version":
                checkVersion();
                break;
            case "videoAuto":
            case "nightmodel":
                // The switch's own listener (MenuAdapter) does the work.
                ((SwitchCompat) view.findViewById(R.id.switch_button)).toggle();
                break;
            case "collection":
                startActivity(new Intent(context, CollectionActivity.class).putExtra(CollectionActivity.ARGS_TITLE, title));
                break;
            case "feedback":
                startActivity(new Intent(context, FeedbackActivity.class).putExtra(FeedbackActivity.ARGS_TITLE, title));
                break;
            case "textSize":
                startActivity(new Intent(context, ChangeTextSizeActivity.class));
                break;
            case "about":
                // About, agreement and privacy open the same local web page screen and differ only
                // in the type extra.
                openPage(title, LocalWebViewActivity.TYPE_ABOUT);
                break;
            case "agreement":
                openPage(title, LocalWebViewActivity.TYPE_AGREEMENT);
                break;
            case "privacy":
                openPage(title, LocalWebViewActivity.TYPE_POLICY);
                break;
            case "shareApp":
                // Shares the app name, a fixed text and the base URL; the child fragment manager
                // ties the dialog to this fragment.
                ShareDialog.newInstance(getString(R.string.app_name), null, getString(R.string.setting_share_content),
                        BuildConfig.baseurl, ShareDialog.TYPE_SHARE_APP)
                        .show(getChildFragmentManager(), "share");
                break;
            default:
                break;
        }
    }

    private void openPage(String title, int type) {
        startActivity(new Intent(context, LocalWebViewActivity.class)
                .putExtra(LocalWebViewActivity.ARGS_TITLE, title)
                .putExtra(LocalWebViewActivity.ARGS_TYPE, type));
    }

    /**
     * Asynchronous: the user sees either the app-wide update dialog, a latest-version toast or the
     * error message once the service answers.
     */
    private void checkVersion() {
        new GetAppVersionService(context).getAppVersion(new HttpCallback<AppVersionEntity>() {
            @Override
            public void onSuccess(AppVersionEntity data) {
                // The update dialog is shown through the application object rather than this
                // fragment.
                if (data.isNeedUpdate()) {
                    ((APPLICATION) Utils.getApp()).showUpdateDialog(data);
                } else {
                    showShortToast(R.string.setting_latest_version);
                }
            }

            @Override
            public void onError(String msg) {
                // The error text from the service is shown to the user as it is.
                showShortToast(msg);
            }
        });
    }
}
