/*
 * Write-only holder for an area code and a phone number whose toString prints both, for example
 * postCode='1', phone='null' when only the code is set.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 获取短信验证码的请求与返回：国际区号、手机号
 */
public class VerifyCodeEntity {
    private String postCode;
    private String phone;

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "VerifyCodeEntity{postCode='" + postCode + "', phone='" + phone + "'}";
    }
}
