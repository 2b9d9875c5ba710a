/*
 * Holds plugin-wide state in one lazily created instance: the host's init callback and user
 * listener, the login Activity, the role info and the last pay info. Each value is a plain field
 * that stays until it is replaced, and every getter returns null before its setter has run.
 */
package com.ma.s602.sdk.api.proxy.config;

import android.app.Activity;

import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.connector.IUserListener;

/**
 * 插件的共享状态：宿主的初始化回调和用户监听（S602EventReceiver 读取），登录的 Activity，
 * 宿主交来的角色信息（支付时需要）和最后一次的支付信息
 */
public class S602Helper {
    private static S602Helper instance;

    private IInitCallback iInitCallback;
    private IUserListener listener;
    private Activity activity;
    private S6RoleInfo roleInfo;
    private S6PayInfo s6PayInfo;

    private S602Helper() {
    }

    /**
     * Synchronized, so two threads asking at the same time cannot create two instances.
     */
    public static synchronized S602Helper getInstance() {
        if (instance == null) {
            instance = new S602Helper();
        }
        return instance;
    }

    public IInitCallback getiInitCallback() {
        return iInitCallback;
    }

    public void setiInitCallback(IInitCallback iInitCallback) {
        this.iInitCallback = iInitCallback;
    }

    public IUserListener getListener() {
        return listener;
    }

    public void setListener(IUserListener listener) {
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public S6RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(S6RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public S6PayInfo getS6PayInfo() {
        return s6PayInfo;
    }

    public void setS6PayInfo(S6PayInfo s6PayInfo) {
        this.s6PayInfo = s6PayInfo;
    }
}
