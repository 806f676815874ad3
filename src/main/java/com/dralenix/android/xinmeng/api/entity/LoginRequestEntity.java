/*
 * Write-only login body: setters fill the three fields and there are no getters, so the values
 * leave the object only through reflection or through toString.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 登录请求：国际区号、手机号、密码
 */
public class LoginRequestEntity {
    private String postCode;
    private String phone;
    private String password;

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // 不输出密码
        return "LoginRequestEntity{postCode='" + postCode + "', phone='" + phone + "'}";
    }
}
