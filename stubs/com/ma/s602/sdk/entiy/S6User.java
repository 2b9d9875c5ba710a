/*
 * Stand-in for the S602 host framework's user (com.ma.s602.sdk.entiy.S6User), handed to the host's
 * IUserListener on login.
 */
package com.ma.s602.sdk.entiy;

public class S6User {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
