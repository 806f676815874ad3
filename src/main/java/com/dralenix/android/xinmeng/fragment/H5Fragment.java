/*
 * Shows one column's web page: the column comes from the arguments, initView turns on JavaScript
 * and DOM storage, and initData loads its link URL. Back presses step back through the page
 * history until there is none, then report false so the host handles them. refreshData reloads the
 * current page.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.utils.StringUtil;

/**
 * Shows a column's or a link's page (UserColumnEntity.linkUrl) in a WebView.
 */
public class H5Fragment extends BaseFragmentNew {

    public static final String ARGS_COLUMN_INFO = "args_column_info";

    private UserColumnEntity mColumn;
    private WebView mWebView;

    public static H5Fragment newInstance(UserColumnEntity column) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_COLUMN_INFO, column);
        H5Fragment fragment = new H5Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_h5;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // Set through newInstance; initData reads this column's link.
        mColumn = (UserColumnEntity) bundle.getSerializable(ARGS_COLUMN_INFO);
    }

    @Override
    protected void initView(View view) {
        mWebView = view.findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData(Context context) {
        mWebView.loadUrl(StringUtil.getHttpStr(mColumn.getLinkUrl()));
    }

    @Override
    protected void initListener() {
    }

    /**
     * Steps back in the page's history; false when there is nothing to go back to.
     */
    public boolean goBack() {
        // mWebView is null until initView runs, which also counts as nothing to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // True tells the host that the page history used the press.
        return goBack();
    }

    @Override
    public void refreshData() {
        // A reload before initView has run is skipped.
        if (mWebView != null) {
            mWebView.reload();
        }
    }
}
