/*
 * Stand-in for the S602 host framework's user connector (com.ma.s602.sdk.connector.IUserManager):
 * login, logout, switch account and the user listener, called by the host.
 */
package com.ma.s602.sdk.connector;

import android.app.Activity;

import com.ma.s602.sdk.entiy.S6User;

public interface IUserManager {
    void onLogin(Activity context);

    void onLogout(Activity context);

    void updateUser(Activity context, S6User user);

    void swichLogin(Activity context);

    void setUserListener(Activity context, IUserListener listener);
}
