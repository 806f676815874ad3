/*
 * Registers an account by phone number. The user picks a country code through PhoneCodeActivity,
 * requests a verification code, enters the password twice and submits. Country code, phone, code
 * and password go into a RegisterEntity sent through UserService, and success shows a toast and
 * closes the screen. A 60-second MyCountDownTimer blocks repeat code requests, and the agreement
 * checkbox enables or disables the register button. The agreement text holds two clickable,
 * coloured ranges that open the user agreement and the privacy policy in LocalWebViewActivity.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.RegisterEntity;
import com.dralenix.android.xinmeng.api.entity.VerifyCodeEntity;
import com.dralenix.android.xinmeng.api.service.UserService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.view.TitleBar;

public class RegisterActivity extends BaseActivityNew {

    /**
     * A new timer is made on each code request. onDestroy cancels the latest one so it stops
     * updating the label after the screen is gone.
     */
    private MyCountDownTimer myCountDownTimer;
    private TextView tvGetVerifyCode,localcode,agreement;
    private CheckBox cbAgreement;
    private Button tvRegisterButton;
    private TitleBar titleBar;

    private EditText etUsername,etPasswordFirst,etPasswordSecond,etVerifyCode;
    /**
     * Filled in by the click handlers just before each request. postCode and phone are shared by
     * the code request and the register request.
     */
    private String password1,postCode,phone,verifyCode,password2;

    private UserService mUserService;


    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

        // Holds the country code with a leading "+", set by the picker result. Both requests strip
        // the "+", so "+86" is sent as "86".
        localcode=findViewById(R.id.sp_login_localcode);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTextColor(Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin()));

        etVerifyCode=findViewById(R.id.et_verification);
        tvGetVerifyCode = findViewById(R.id.tv_get_verify_code);
        etUsername = findViewById(R.id.et_username);
        etPasswordFirst = findViewById(R.id.et_password_first);
        etPasswordSecond = findViewById(R.id.et_password_second);
        cbAgreement = findViewById(R.id.cb_agreement);
        tvRegisterButton = findViewById(R.id.btn_reg);
        agreement = findViewById(R.id.tv_agreement);
        // Must run after agreement is found, because the styled text is set on that view.
        setLoginDealStyle();

    }

    @Override
    protected void initListener() {
        tvRegisterButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Validation below uses this untrimmed text. The values actually sent are re-read
                // and trimmed further down.
                password1 = etPasswordFirst.getText().toString();
                password2 = etPasswordSecond.getText().toString();
                String verifyCodes =etVerifyCode.getText().toString();
                String username = etUsername.getText().toString();

                // Rejects any empty field, and also a phone shorter than 4 characters: "123"
                // fails, "1234" passes. The agreement box is not checked here, because the button
                // is only enabled while it is ticked.
                if( password1.equals("") || password2.equals("") || verifyCodes.equals("")  || username.equals("")||username.length()<4) {

                    showShortToast("有内容没有填写或者填写不正确哦，请检查");
                }else if(!password1.equals(password2)){
                    showShortToast("两次密码输入不一致");
                }else{
                    // Trim first, then drop "+": " +86 " becomes "+86" and then "86".
                    postCode = localcode.getText().toString().trim();
                    postCode = postCode.replace("+","");
                    phone = etUsername.getText().toString().trim();
                    verifyCode= etVerifyCode.getText().toString().trim();
                    password1= etPasswordFirst.getText().toString().trim();
                    RegisterEntity registerEntity = new RegisterEntity();
                    registerEntity.setPostCode(postCode);
                    registerEntity.setPhone(phone);
                    registerEntity.setVerifyCode(verifyCode);
                    registerEntity.setPassword(password1);
                    // On failure the server message is shown and the form stays filled, so the
                    // user can retry.
                    mUserService.sendRegis(registerEntity, new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            showShortToast(R.string.reg_success);
                            finish();
                        }

                        @Override
                        public void onError(String errMsg) {
                            System.out.println("errMsg" + errMsg);
                            showShortToast(errMsg);
                        }
                    });
                }
            }
        });
        titleBar.setOnLeftClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        tvGetVerifyCode.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                // Only emptiness is checked here. The 4-character minimum applies only when
                // registering.
                if( etUsername.getText().toString().equals("")) {
                    showShortToast("请输入手机号");
                }else{
                    // 60,000 ms in 1,000 ms steps. onTick turns the remaining time into whole
                    // seconds, so 45,300 ms left shows "45秒".
                    myCountDownTimer = new MyCountDownTimer(60000,1000);
                    VerifyCodeEntity verifyCodeEntity= new VerifyCodeEntity();
                    // The "+" is removed before trimming here, the reverse of the register path.
                    // For input like "+86 " both orders give "86".
                    postCode = localcode.getText().toString();
                    postCode = postCode.replace("+","");
                    postCode = postCode.trim();
                    phone = etUsername.getText().toString().trim();
                    verifyCodeEntity.setPostCode(postCode);
                    verifyCodeEntity.setPhone(phone);
                    System.out.println("postCode"+postCode+"phone"+phone+"verifyCodeEntivity"+verifyCodeEntity);
                    mUserService.getVeriCode(verifyCodeEntity, new HttpCallback<VerifyCodeEntity>() {
                                @Override
                                public void onSuccess(VerifyCodeEntity data) {
                                    showShortToast("发送成功");
                                }
                                @Override
                                public void onError(String errMsg) {
                                    System.out.println("errMsg" + errMsg);
                                    showShortToast(errMsg);
                                }
                            });
                    // The countdown starts as soon as the request is sent, whether it succeeds or
                    // not. The label is blocked from the first tick until onFinish.
                    myCountDownTimer.start();
                }
            }
        });
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The register button's clickable and enabled state follows the checkbox in both
                // directions.
                if(isChecked){
                    tvRegisterButton.setClickable(true);
                    tvRegisterButton.setEnabled(true);
                }else {
                    tvRegisterButton.setClickable(false);
                    tvRegisterButton.setEnabled(false);
                }
            }
        });

        localcode.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(RegisterActivity.this,PhoneCodeActivity.class);
                // The picked code comes back through resultLauncher, not onActivityResult.
                resultLauncher.launch(intent);
            }
        });

    }

    @Override
    public View initStatusBarView() {
        return titleBar;
    }

    @Override
    protected void initData() {
        mUserService = new UserService(this);
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, which
     * registerForActivityResult requires. Only result code 10 with data updates the label. Leaving
     * the picker by back keeps the old code.
     */
    private ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent data = result.getData();
            if (result.getResultCode() == 10 && data != null) {
                localcode.setText("+"+data.getStringExtra("code"));
            }
        }
    });

    /**
     * The offsets index into R.string.login_deal: [7,11) opens the agreement and [12,16) opens the
     * policy, four characters each. If that string changes, these offsets must change with it.
     * SpannableStringBuilder throws if an end runs past the text length.
     */
    private void setLoginDealStyle(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.login_deal));
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(android.view.View view) {
                android.content.Intent intent = new android.content.Intent(RegisterActivity.this,LocalWebViewActivity.class);
                intent.putExtra("args_title", "用户协议");
                intent.putExtra(LocalWebViewActivity.ARGS_TYPE, LocalWebViewActivity.TYPE_AGREEMENT);
                startActivity(intent);
            }
        }, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(android.view.View view) {
                android.content.Intent intent = new android.content.Intent(RegisterActivity.this,LocalWebViewActivity.class);
                intent.putExtra("args_title", "隐私政策");
                intent.putExtra(LocalWebViewActivity.ARGS_TYPE, LocalWebViewActivity.TYPE_POLICY);
                startActivity(intent);
            }
        }, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int val = getResources().getColor(R.color.color_0099ff);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(val);
        // Two separate span objects are needed, because setting the same span object a second time
        // moves it instead of adding a second range.
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(val);

        builder.setSpan(foregroundColorSpan1, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan2, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(builder);
    }

    /**
     * An inner class, so it updates the activity's tvGetVerifyCode directly.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label is made non-clickable on every tick, so taps during the countdown cannot
            // start a second request.
            tvGetVerifyCode.setClickable(false);
            tvGetVerifyCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Only the finished countdown makes the label clickable again, now labelled for a
            // resend.
            tvGetVerifyCode.setText("重新获取");
            tvGetVerifyCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code request, hence the null check. Cancelling stops
        // further ticks on views of a destroyed screen.
        if (null != myCountDownTimer) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }
}
