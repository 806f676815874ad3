/*
 * Sends user feedback made of a content text and a phone number. The submit listener set in
 * initListener accepts at most one tap per TIME_INTERVAL ms, trims both fields, requires both to
 * be non-empty, and posts a FeedbackEntity through FeedbackService, with a toast for each outcome.
 * The title bar text comes from the launching bundle, and its color comes from the app's skin
 * setting.
 */
package com.dralenix.android.xinmeng.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.FeedbackEntity;
import com.dralenix.android.xinmeng.api.service.FeedbackService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.blankj.utilcode.util.Utils;
import com.dralenix.android.xinmeng.view.TitleBar;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseActivityNew {
    public static final String ARGS_TITLE = "args_title";
    /**
     * Minimum gap in milliseconds between accepted submit taps, here 10 seconds.
     */
    public static final long TIME_INTERVAL = 10000;
    private TitleBar mTitleBar;
    private EditText et_content;
    private EditText et_telephone;
    private Button submitBtn;
    private String title;
    /**
     * Time of the last accepted tap; starting at 0 lets the first tap through.
     */
    private long mLastClickTime = 0;
    @Override
    protected void initArgs(Bundle bundle) {
        title = bundle.getString(ARGS_TITLE);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        et_content = findViewById(R.id.et_feedbackcontent);
        et_telephone = findViewById(R.id.et_feedbackphone);
        submitBtn = findViewById(R.id.btn_feedback);
        mTitleBar = findViewById(R.id.title_bar);
        // The skin value is parsed with Color.parseColor, which throws IllegalArgumentException if
        // the string is not a recognised color.
        mTitleBar.setCenterTextColor(Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin()));
        mTitleBar.setCenterText(title);
    }

    @Override
    protected void initListener() {
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                // For example, a tap 5 s after an accepted one is under 10000 ms and only shows
                // the resend toast, while a tap at 12 s passes. The time is stored before the
                // fields are checked, so a tap with empty fields also starts a new 10 s wait.
                if (currentTimeMillis - mLastClickTime >= TIME_INTERVAL) {
                    mLastClickTime = currentTimeMillis;
                    String content = et_content.getText().toString().trim();
                    String telephone = et_telephone.getText().toString().trim();
                    System.out.println("content :" + content + "*********telephone" + telephone);
                    // Both trimmed fields must be non-empty, otherwise only the empty-field toast
                    // is shown.
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(telephone)) {
                        FeedbackEntity fed = new FeedbackEntity();
                        fed.setContent(content);
                        fed.setTelephone(telephone);
                        System.out.println("fed :" + fed);
                        // The service is built on the application context from Utils.getApp rather
                        // than on this activity.
                        FeedbackService feedbackService = new FeedbackService(Utils.getApp());
                        feedbackService.sendAbout(fed, new HttpCallback<FeedbackEntity>() {
                            @Override
                            public void onSuccess(FeedbackEntity data) {
                                showShortToast(R.string.feedback_success);
                            }

                            @Override
                            public void onError(String errMsg) {
                                // Shows the error text passed back by the service.
                                showShortToast(errMsg);
                            }
                        });
                    } else {
                        showShortToast(R.string.feedback_kong);
                    }
                } else {
                    showShortToast(R.string.feedback_resend);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Installs a second submit handler with the same throttle and field checks that also shows a
     * loading dialog; calling it replaces the listener set in initListener.
     */
    private void send(){
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog(null,false);
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - mLastClickTime >= TIME_INTERVAL) {
                    mLastClickTime = currentTimeMillis;
                    String content = et_content.getText().toString().trim();
                    String telephone = et_telephone.getText().toString().trim();
                    System.out.println("content :"+content+"*********telephone"+telephone);
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(telephone)){
                        FeedbackEntity fed = new FeedbackEntity();
                        fed.setContent(content);
                        fed.setTelephone(telephone);
                        System.out.println("fed :"+fed);
                        FeedbackService feedbackService = new FeedbackService(Utils.getApp());
                        feedbackService.sendAbout(fed, new HttpCallback<FeedbackEntity>() {
                            @Override
                            public void onSuccess(FeedbackEntity data) {
                            }
                            @Override
                            public void onError(String errMsg) {
                                dismissLoadingDialog();
                                showShortToast(R.string.feedback_success);
                            }
                        });
                    }else {
                        showShortToast(R.string.feedback_kong);
                    }
                }else {
                    showShortToast(R.string.feedback_resend);
                }
            }
        });
    }

    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }
}
