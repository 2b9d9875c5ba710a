/*
 * Holds the logged-in user as read from a login response; HttpUtils.saveLogin fills it and stores
 * it in ToolsBeanUtils, and later requests read user_id and login_token from it as form fields.
 */
package com.a602.game602sdk.bean;

/**
 * 当前登录的用户
 */
public class GameUserBean {
    private String user_id;
    private String user_name;
    /**
     * Copied into the saved account as user_token.
     */
    private String login_token;
    private String mobile;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getLogin_token() {
        return login_token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
