/*
 * Write-only registration body with four setters and no getters or toString, so printing it shows
 * only the default Object form and not the password.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 注册请求：国际区号、手机号、短信验证码、密码
 */
public class RegisterEntity {
    private String postCode;
    private String phone;
    private String verifyCode;
    private String password;

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
