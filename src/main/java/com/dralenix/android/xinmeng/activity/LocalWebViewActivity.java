/*
 * Shows one of three server-provided HTML documents (about, user agreement or policy), picked by
 * ARGS_TYPE and rendered in a WebView. initData maps the type constant to a name for AboutService
 * and loads the returned HTML string. Tapping the title bar five times within three seconds adds a
 * "develop_mode" push tag through JPush.
 */
package com.dralenix.android.xinmeng.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.AboutEntity;
import com.dralenix.android.xinmeng.api.service.AboutService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.view.TitleBar;

import java.util.HashSet;
import java.util.Set;

public class LocalWebViewActivity extends BaseActivityNew {

    public static final String ARGS_TITLE = "args_title";
    public static final String ARGS_TYPE = "args_type";
    /**
     * Values for ARGS_TYPE; any other value, including a missing one read as 0, maps to an empty
     * name in initData.
     */
    public static final int TYPE_ABOUT = 1;
    public static final int TYPE_AGREEMENT = 2;
    public static final int TYPE_POLICY = 3;
    private TitleBar mTitleBar;
    private String title;
    private int mType;
    private WebView mWebView;
    private boolean isWaitingExit = false;
    /**
     * Counts taps since the last trigger; without it, one more tap right after a trigger would
     * fire again, because the recent times are still in mHits.
     */
    private int clickCount;

    /**
     * Last COUNTS tap times in uptime milliseconds, oldest at index 0. COUNTS is declared below,
     * but as a compile-time constant it already has its value when this array is created.
     */
    long[] mHits = new long[COUNTS];
    static final int COUNTS = 5;
    static final long DURATION = 3 * 1000;

    @Override
    protected void initArgs(Bundle bundle) {
        title = bundle.getString(ARGS_TITLE);
        mType = bundle.getInt(ARGS_TYPE);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_privacypolicy;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setCenterTextColor(Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin()));
        mTitleBar.setCenterText(title);
        mWebView = findViewById(R.id.webview);
    }

    @Override
    protected void initListener() {
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //连续点击标题栏5下启用开发者模式
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                // Drops the oldest time. For example, taps at 10.0, 10.5, 11.0, 11.6 and 12.4 s
                // leave mHits[0] at 10.0 s, within 3 s of 12.4 s, so the fifth tap triggers; had
                // the first been at 9.0 s it would not.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
//数组左移一位，最后一位供存储新的点击时间
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
//点击时间存进去
//判断第一个是不是3秒内的点击
                if (mHits[0] >= SystemClock.uptimeMillis() - DURATION && clickCount >= COUNTS) {
                    // Reset so the next trigger again needs five fresh taps.
                    clickCount = 0;
                    Set<String> tagSet = new HashSet<>();
                    tagSet.add("develop_mode");
                    // The 0 is the sequence number passed to JPush with the tag set.
                    JPushInterface.addTags(LocalWebViewActivity.this, 0, tagSet);
                    showShortToast("您已进入开发模式");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Maps the type constant to the document name the service expects.
        String typeName="";
        if (mType == TYPE_ABOUT){
            typeName = "about";
        }else if (mType == TYPE_AGREEMENT){
            typeName = "userAgreement";
        }else if (mType == TYPE_POLICY){
            typeName = "agreement";
        }else {
            typeName = "";
        }
        AboutService service = new AboutService(this);
        service.getAbout(typeName, new HttpCallback<AboutEntity>() {
            @Override
            public void onSuccess(AboutEntity data) {
                // Renders the returned HTML string directly, with no base URL.
                mWebView.loadDataWithBaseURL(null, data.getComment(), "text/html", "utf-8", null);
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }
}
