/*
 * Verifies a phone number by SMS code and passes the resulting temporary token to
 * UserSetPasswordActivity. Two text watchers keep one validity flag per field, and initLoginStatus
 * enables the submit button only when both flags hold. PhoneCodeActivity's result sets the area
 * code label, which is read back without its "+" for both the code request and the final check.
 * Requesting a code starts a 60-second TimeCount that blocks further requests until it finishes,
 * and onDestroy cancels it.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.VerifyCodeEntity;
import com.dralenix.android.xinmeng.api.service.UserService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.view.TitleBar;

public class UserAuthActivity extends BaseActivityNew {

    private TextView mBtnRegister;
    /**
     * Set by the phone and code watchers; only initLoginStatus combines them.
     */
    private boolean isOKEnterPhone;
    private boolean isOKEnterVerifyCode;
    private UserService mUserService;
    /**
     * Only "86" applies mobile-number format checks; it follows the area code that is picked.
     */
    private String areacode = "86";

    /**
     * Null until the first code request, and replaced by a new timer on each later request.
     */
    private TimeCount mTimeCount;
    private EditText mEdtPhoneNum, mEdtVerifyCode;
    private TextView tvGetVerifyCode, mTvLocalCode;
    private TitleBar mTitleBar;
    /**
     * Registered in a field initialiser so the launcher exists before the activity starts, as the
     * Activity Result API requires. A result code of 10 with a "code" extra updates both the
     * "+code" label and areacode; any other result leaves them unchanged.
     */
    private ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent data = result.getData();
            if (result.getResultCode() == 10 && data != null) {
                mTvLocalCode.setText("+" + data.getStringExtra("code"));
                areacode = data.getStringExtra("code");
            }
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放倒计时
        if (mTimeCount != null) {
            // Cancelling stops onTick and onFinish from touching the label after the activity is
            // gone, since onFinish has no lifecycle check of its own.
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView() {
        mTvLocalCode = findViewById(R.id.sp_login_localcode);
        mTitleBar = findViewById(R.id.title_bar);
        // The title colour comes from the skin string of the current app style, parsed as a
        // colour.
        mTitleBar.setCenterTextColor(Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin()));
        mEdtVerifyCode = findViewById(R.id.et_verification);
        tvGetVerifyCode = findViewById(R.id.tv_get_verify_code);
        mEdtPhoneNum = findViewById(R.id.et_username);
        mBtnRegister = findViewById(R.id.btn_register);


        // Both flags start false, so the submit button starts disabled.
        initLoginStatus();
    }

    @Override
    protected void initData() {
        mUserService = new UserService(this);
    }

    //发送验证码
    public void getIdentifyCode() {
        showLoadingDialog(null, false);
        VerifyCodeEntity verifyCodeEntity = new VerifyCodeEntity();
        // "+86" becomes "86". Both callbacks below dismiss the loading dialog.
        String postCode = mTvLocalCode.getText().toString().replace("+", "").trim();
        String phone = mEdtPhoneNum.getText().toString().trim();
        verifyCodeEntity.setPostCode(postCode);
        verifyCodeEntity.setPhone(phone);

        System.out.println("postCode" + postCode + "phone" + phone + "verifyCodeEntivity" + verifyCodeEntity);

        mUserService.getVeriCode(verifyCodeEntity, new HttpCallback<VerifyCodeEntity>() {
            @Override
            public void onSuccess(VerifyCodeEntity data) {
                dismissLoadingDialog();
                showShortToast("发送成功");
            }

            @Override
            public void onError(String errMsg) {
                dismissLoadingDialog();
                // An error result shows the server's message.
                showShortToast(errMsg);
            }
        });
    }

    @Override
    protected void initListener() {
        mEdtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Area code "86" must pass the mobile-number check; any other code accepts any
                // non-empty text.
                if ("86".equals(areacode)) {
                    if (StringUtil.isMobileNO(s.toString())) {
                        isOKEnterPhone = true;
                    } else {
                        isOKEnterPhone = false;
                    }
                } else {
                    if (s.length() >= 1) {
                        isOKEnterPhone = true;
                    } else {
                        isOKEnterPhone = false;
                    }
                }
                initLoginStatus();
            }
        });

        mEdtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four or more characters count as a complete code.
                if (s.length() >= 4) {
                    isOKEnterVerifyCode = true;
                } else {
                    isOKEnterVerifyCode = false;
                }
                initLoginStatus();
            }
        });
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPhoneNumberEmpty()) {
                    return;
                }
                showLoadingDialog(null, false);
                String postCode = mTvLocalCode.getText().toString().replace("+", "");
                String phone = mEdtPhoneNum.getText().toString();
                String verifyCode = mEdtVerifyCode.getText().toString();
                mUserService.userAuth(postCode, phone, verifyCode, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        dismissLoadingDialog();
                        // The token from userAuth travels as "args_temp_token". Finishing removes
                        // this screen, so back does not return to verification.
                        Intent intent = new Intent(UserAuthActivity.this, UserSetPasswordActivity.class);
                        intent.putExtra("args_temp_token", token);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(String errMsg) {
                        dismissLoadingDialog();
                        // Any failure shows the fixed "验证失败" toast, and errMsg is not displayed.
                        showShortToast("验证失败");
                    }
                });
            }
        });
        tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until the number is valid for the chosen area code.
                if (isOKEnterPhone) {
                    // Runs for 60,000 ms in 1,000 ms steps. It starts before the request, so it
                    // keeps running even if sending fails.
                    mTimeCount = new TimeCount(60000, 1000);
                    mTimeCount.start();
                    mEdtVerifyCode.requestFocus();
                    getIdentifyCode();
                }
            }
        });
        mTvLocalCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAuthActivity.this, PhoneCodeActivity.class);
                resultLauncher.launch(intent);
            }
        });
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Called after every edit and once during view setup; the button is enabled only while both
     * flags are true.
     */
    public void initLoginStatus() {
        if (isOKEnterPhone && isOKEnterVerifyCode) {
            mBtnRegister.setEnabled(true);
        } else {
            mBtnRegister.setEnabled(false);
        }
    }

    /**
     * Returns true, after a toast, when the phone number is empty; callers stop on true.
     */
    private boolean isPhoneNumberEmpty() {
        if (TextUtils.isEmpty(mEdtPhoneNum.getText())) {
            showShortToast(getResources().getString(R.string.phone_number_cannot_be_empty));
            return true;
        }
        return false;
    }

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时过程
        @Override
        public void onTick(long l) {
            // Skips view updates once the activity is finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {
                //防止计时过程中重复点击
                tvGetVerifyCode.setClickable(false);
                // l is the remaining time in milliseconds and the division truncates, so 45,300 ms
                // shows as 45 followed by the get_identify_code_again string.
                tvGetVerifyCode.setText(l / 1000 + getResources().getString(R.string.get_identify_code_again));
            }
        }

        //计时完成触发
        @Override
        public void onFinish() {
            // Restores the original label and re-enables taps so another code can be requested.
            tvGetVerifyCode.setText(getResources().getString(R.string.get_identify_code));
            tvGetVerifyCode.setClickable(true);
        }
    }

    @Nullable
    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }
}
