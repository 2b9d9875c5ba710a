/*
 * Routes login, logout and account switching to Game602Sdk through one static flag that decides
 * whether login is requested as automatic. The flag starts true, and both onLogout and swichLogin
 * set it to false. No method here sets it back to true, so once either runs, later logins pass
 * false. updateUser does nothing.
 */
package com.ma.s602.sdk.api.proxy.s602new;

import android.app.Activity;
import android.util.Log;

import com.a602.game602sdk.Game602Sdk;
import com.ma.s602.sdk.api.proxy.config.S602Helper;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.connector.IUserManager;
import com.ma.s602.sdk.entiy.S6User;

public class S6UserManagerProxy implements IUserManager {

    public  static boolean isAuto=true;
    @Override
    public void onLogin(Activity context) {
        S602Helper.getInstance().setActivity(context);
        Game602Sdk.getIntence().login(isAuto);
    }

    @Override
    public void onLogout(Activity context) {
        Log.e("string","onLogout: ");
        isAuto = false;
        Game602Sdk.getIntence().loginOut();
    }

    @Override
    public void updateUser(Activity context, S6User user) {

    }

    @Override
    public void swichLogin(Activity context) {
        Log.e("string","swichLogin: ");
        isAuto = false;
        Game602Sdk.getIntence().loginOut();
    }

    @Override
    public void setUserListener(Activity context, IUserListener listener) {
        S602Helper.getInstance().setListener(listener);
    }
}
