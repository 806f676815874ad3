/*
 * Lets the user set a new password using a temporary token passed in the argument bundle under
 * ARGS_TEMP_TOKEN. Two text watchers track whether each field holds 6 to 20 characters after
 * trimming, and initCommitStatus makes the commit button clickable only while both do. Pressing it
 * compares the two raw inputs; when they are equal, it sends the first one with the token through
 * UserService.changePwd and closes the screen on success.
 */
package com.dralenix.android.xinmeng.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.service.UserService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.view.TitleBar;

public class UserSetPasswordActivity extends BaseActivityNew {
    /**
     * Bundle key for the temporary token, which is the only argument this screen reads.
     */
    public static final String ARGS_TEMP_TOKEN = "args_temp_token";
    private TitleBar mTitleBar;
    private EditText mEdtEnterPsd;
    private EditText mEdtConfirmPsd;
    private TextView mTvRulePsd;
    private TextView mBtnCommit;
    private String token;
    private UserService mUserService;
    /**
     * Per-field validity flags written only by the text watchers; both start false, so the button
     * starts out unusable.
     */
    private boolean isOKEnterPwd;
    private boolean isOkConfirmPwd;

    @Override
    protected void initArgs(Bundle bundle) {
        token = bundle.getString(ARGS_TEMP_TOKEN);
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        String skin = GlobalConfig.getAppStyle().getValue().getSkin();
        mTitleBar.setCenterTextColor(Color.parseColor(skin));
        mEdtEnterPsd = findViewById(R.id.edt_enter_psd);
        mEdtConfirmPsd = findViewById(R.id.edt_confirm_psd);
        mTvRulePsd = findViewById(R.id.tv_rule_psd);
        mBtnCommit = findViewById(R.id.btn_commit);
    }

    @Override
    protected void initListener() {
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check trims, but the compared and submitted strings are untrimmed, so
                // "abc123 " and "abc123" count as different and get the mismatch toast.
                String enterPwd = mEdtEnterPsd.getText().toString();
                String confirmPwd = mEdtConfirmPsd.getText().toString();
                if (enterPwd.equals(confirmPwd)) {
                    // The loading dialog has no message and both callbacks dismiss it; only
                    // success closes the screen, so after an error the fields keep their input for
                    // another try.
                    showLoadingDialog(null, false);
                    mUserService.changePwd(enterPwd, token, new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            dismissLoadingDialog();
                            showShortToast("修改成功");
                            finish();
                        }

                        @Override
                        public void onError(String errMsg) {
                            dismissLoadingDialog();
                            showShortToast("修改失败，请重试");
                        }
                    });
                } else {
                    showShortToast("两次密码输入不一致！");
                }
            }
        });
        mEdtEnterPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                // The range is inclusive: a 6-character entry such as "abc123" passes, while 5 or
                // 21 characters fail; leading and trailing spaces are not counted.
                if (trim.length() >= 6 && trim.length() <= 20) {
                    isOKEnterPwd = true;
                } else {
                    isOKEnterPwd = false;
                }
                // Re-run on every edit so the button follows both fields; setting a flag has no
                // effect until this runs.
                initCommitStatus();
            }
        });
        mEdtConfirmPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                if (trim.length() >= 6 && trim.length() <= 20) {
                    isOkConfirmPwd = true;
                } else {
                    isOkConfirmPwd = false;
                }
                initCommitStatus();
            }
        });
        // Setting the click listener made the button clickable; both fields start empty.
        initCommitStatus();
    }

    @Override
    protected void initData() {
        mUserService = new UserService(this);
    }

    public void initCommitStatus() {
        // setClickable(false) keeps the click listener from firing, so submission is possible only
        // while both flags are true.
        if(isOKEnterPwd && isOkConfirmPwd){
            mBtnCommit.setClickable(true);
        }else {
            mBtnCommit.setClickable(false);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_user_set_psd;
    }

    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }
}
