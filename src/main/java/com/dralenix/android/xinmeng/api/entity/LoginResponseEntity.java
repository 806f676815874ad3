/*
 * Login state whose token has no setter and whose nested user has the picture as its only writable
 * profile field.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 登录状态：服务器返回 token 与用户信息，login 标志在本地设置，整体以 JSON 保存在 SP 的 user_info 中
 */
public class LoginResponseEntity {
    /**
     * Defaults to false, so a parsed server answer counts as logged out until setLogin(true) is
     * called, as UserService.sendLogin does.
     */
    private boolean login;
    private String token;
    private User user;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * 用户信息
     */
    public static class User {
        private String username;
        private String picture;

        public String getUsername() {
            return username;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
