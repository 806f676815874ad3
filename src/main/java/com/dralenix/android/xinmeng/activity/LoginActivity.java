/*
 * Logs a user in with a country code, phone number and password, and returns result code 10 to the
 * caller once logged in. The login button sends a LoginRequestEntity through UserService; that
 * callback only toasts. The page finishes from an observer on GlobalConfig's login status
 * LiveData, set up in initData, which sets result 10 when the status reports logged in. The
 * country code is picked in PhoneCodeActivity, which returns it under the "code" extra with result
 * 10. The page also links to registration and password recovery.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.LoginRequestEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.api.service.UserService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.view.TitleBar;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivityNew {
    private TitleBar mTitleBar;
    private TextView tv_login_localcode;
    private EditText et_userPhone;
    private EditText et_password;
    private TextView tv_findpwd;
    private ImageView mIv_down;
    private Button btn_login;

    private UserService mUserService;

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setCenterTextColor(Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin()));
        tv_login_localcode = findViewById(R.id.tv_login_localcode);
        et_userPhone = findViewById(R.id.et_userPhone);
        et_password = findViewById(R.id.et_password);
        tv_findpwd = findViewById(R.id.tv_findpwd);
        btn_login = findViewById(R.id.btn_login);
        mIv_down = findViewById(R.id.iv_down);
    }

    @Override
    protected void initListener() {
        //退出页面
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //跳转注册页面
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        //输入的密码不少于6位时才可登录
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Enables login only at 6 or more characters; this counts the raw text, before the
                // trim done in the click handler.
                int length = charSequence.length();
                if (length >= 6) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //登录
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog(null, false);
                String userPhone = et_userPhone.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // The label keeps a leading plus, which is stripped here, so "+44" is sent as
                // "44".
                String localcode = tv_login_localcode.getText().toString().replace("+","").trim();
                System.out.println("userPhone :" + userPhone + "localcode"+localcode);
                LoginRequestEntity loginRequestEntity = new LoginRequestEntity();
                loginRequestEntity.setPostCode(localcode);
                loginRequestEntity.setPhone(userPhone);
                loginRequestEntity.setPassword(password);
                System.out.println("loginRequestEntity :" + loginRequestEntity);
                // Success only toasts; leaving the page relies on the login status observer in
                // initData.
                mUserService.sendLogin(loginRequestEntity, new HttpCallback<LoginResponseEntity>() {
                    @Override
                    public void onSuccess(LoginResponseEntity data) {
                        dismissLoadingDialog();
                        showShortToast(R.string.login_success);
                    }

                    @Override
                    public void onError(String errMsg) {
                        dismissLoadingDialog();
                        showShortToast(errMsg);
                    }
                });
            }
        });

        //跳转国际电话区号页面
        tv_login_localcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, PhoneCodeActivity.class);
                resultLauncher.launch(intent);
            }
        });

        // The arrow opens the same code picker as the code label.
        mIv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent downintent = new Intent(LoginActivity.this, PhoneCodeActivity.class);
                resultLauncher.launch(downintent);
            }
        });

        tv_findpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, UserAuthActivity.class));
            }
        });
    }



    /**
     * Registered as a field initializer, since registerForActivityResult must be called before the
     * activity is started.
     */
    private ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent data = result.getData();
            // Requires both result code 10 and returned data; otherwise the code label keeps its
            // current text.
            if (result.getResultCode() == 10 && data != null) {
                tv_login_localcode.setText("+"+data.getStringExtra("code"));
            }
        }
    });

    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }

    @Override
    protected void initData() {
        // The login click handler uses this service, so it must exist before the first tap.
        mUserService = new UserService(this);

        /**
         * 登录成功回调
         */
        GlobalConfig.getLoginStatus().observe(this, new Observer<LoginResponseEntity>() {
            @Override
            public void onChanged(LoginResponseEntity loginResponseEntity) {
                // LiveData delivers its current value when observing starts, so an
                // already-logged-in status closes this page right after it opens.
                if (loginResponseEntity.isLogin()){
                    // Result code 10 is the value CommentListActivity's loginLauncher checks
                    // before posting the saved comment.
                    Intent resultIntent = new Intent();
                    //返回结果码
                    LoginActivity.this.setResult(10,resultIntent);
                    //退出登录页面
                    finish();
                }
            }
        });
    }
}
