/*
 * Stand-in for the CS master channel SDK facade (com.lib.csmaster.sdk.CSMasterSDK, not served): the
 * channel's sign-in and billing. Login answers a user (name, token, timestamp), logout succeeds, pay
 * answers unpaid (onFailed), there is no platform quit UI, lifecycle calls are recorded only.
 * submitUserInfo for ENTER_SERVER hands the record to the SDK's own enter-data task.
 */
package com.lib.csmaster.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cs.master.api.CSScreenCapturer;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.collect.CSMasterEnterDataChannel;
import com.cs.master.entity.collect.CSMasterEnterDataTask;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CSMasterSDK {

    private static final CSMasterSDK instance = new CSMasterSDK();

    /** Every call this facade received, by name, oldest first. */
    public final List<String> calls = new ArrayList<>();
    /** What submitUserInfo received: the action and the user info. */
    public final List<Object[]> submitted = new ArrayList<>();
    /** When set, the next login fails with this error instead of answering a user. */
    public CSMasterErrorInfo nextLoginError;
    /** When set, the next logout fails with this error. */
    public CSMasterErrorInfo nextLogoutError;
    /** What the last doPayBySDK received. */
    public CSMasterCpPayInfo lastPayInfo;

    private CSMasterConfig config;
    private CSMasterCallBack<CSMasterGotUserInfo> switchAccountListener;
    private CSScreenCapturer screenCapturer;

    public static CSMasterSDK getInstance() {
        return instance;
    }

    private void record(String call) {
        calls.add(call);
    }

    public void initApplication(Context context, CSMasterConfig config) {
        record("initApplication");
        this.config = config;
    }

    public CSMasterConfig getConfig() {
        return config;
    }

    public void initGameActivity(Context context) {
        record("initGameActivity");
    }

    public void onCreate(Context context) {
        record("onCreate");
    }

    public void onStart(Context context) {
        record("onStart");
    }

    public void onRestart(Context context) {
        record("onRestart");
    }

    public void onResume(Context context) {
        record("onResume");
    }

    public void onPause(Context context) {
        record("onPause");
    }

    public void onStop(Context context) {
        record("onStop");
    }

    public void onDestroy(Context context) {
        record("onDestroy");
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        record("onActivityResult");
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        record("onConfigurationChanged");
    }

    public void onNewIntent(Context context, Intent intent) {
        record("onNewIntent");
    }

    public void onSaveInstanceState(Context context, Bundle outState) {
        record("onSaveInstanceState");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        record("onWindowFocusChanged");
    }

    public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> listener) {
        record("setFloatViewSwitchAccountListener");
        switchAccountListener = listener;
    }

    /** The float view's switch-account listener, as the float view would call it. */
    public CSMasterCallBack<CSMasterGotUserInfo> getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void setScreenCapturer(CSScreenCapturer capturer) {
        record("setScreenCapturer");
        screenCapturer = capturer;
    }

    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        record("login");
        if (nextLoginError != null) {
            CSMasterErrorInfo error = nextLoginError;
            nextLoginError = null;
            callBack.onFailed(error);
            return;
        }
        callBack.onSuccess(newUser());
    }

    /** A signed-in user as the channel answers it. */
    public static CSMasterGotUserInfo newUser() {
        CSMasterGotUserInfo user = new CSMasterGotUserInfo();
        user.setStatus("1");
        user.setUserName("cs_" + UUID.randomUUID().toString().substring(0, 8));
        user.setToken(UUID.randomUUID().toString().replace("-", ""));
        user.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        return user;
    }

    public void logout(Context context, CSMasterCallBack<String> callBack) {
        record("logout");
        if (nextLogoutError != null) {
            CSMasterErrorInfo error = nextLogoutError;
            nextLogoutError = null;
            callBack.onFailed(error);
            return;
        }
        callBack.onSuccess("");
    }

    public boolean hadPlatformQuitUI() {
        return false;
    }

    public void quit(Context context, CSMasterQuitCallBack callBack) {
        record("quit");
        callBack.cancel();
    }

    public void destroySDK(Context context) {
        record("destroySDK");
    }

    public void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> callBack) {
        record("doPayBySDK");
        lastPayInfo = payInfo;
        callBack.onFailed(new CSMasterErrorInfo(-1, "unpaid"));
    }

    public void submitUserInfo(Context context, CSMasterGameAction action, CSMasterCpUserInfo userInfo) {
        record("submitUserInfo " + action);
        submitted.add(new Object[]{action, userInfo});
        if (action == CSMasterGameAction.ENTER_SERVER && userInfo instanceof CSMasterPlatformSubUserInfo) {
            CSMasterEnterDataTask.newInstance().doRequest(
                    new CSMasterEnterDataChannel(context, (CSMasterPlatformSubUserInfo) userInfo));
        }
    }
}
