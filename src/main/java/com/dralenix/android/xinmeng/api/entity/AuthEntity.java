/*
 * Holds one token string; the field is named tmpToken while its accessors use TempToken.
 */
package com.dralenix.android.xinmeng.api.entity;

public class AuthEntity {
    String tmpToken;

    public String getTempToken() {
        return tmpToken;
    }

    public void setTempToken(String tempToken) {
        this.tmpToken = tempToken;
    }
}
