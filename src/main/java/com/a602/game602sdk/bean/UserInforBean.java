/*
 * One saved account as stored locally: HttpUtils.saveLogin builds it from a login response, taking
 * user_token from the login token, and passes it to SqlLiteUtils, while the account list on the
 * login page shows its user_name.
 */
package com.a602.game602sdk.bean;

/**
 * 本地保存的账号（数据库的一行）
 */
public class UserInforBean {
    private String user_id;
    private String user_name;
    private String user_token;
    private String mobile;
    /**
     * saveLogin never sets this, so accounts saved there leave it null.
     */
    private String realname;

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

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
