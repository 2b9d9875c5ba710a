/*
 * Exposes SDK actions to page scripts: each public method receives the calling webview and a JSON
 * argument array and delegates to the SJSDKPlugin singleton. Index 0 always holds the callback id,
 * and methods with a payload read a string from index 1. Every method wraps the webview and
 * callback id in a fresh SJH5BridgeModel, so the plugin has what it needs to address the caller.
 * optString returns an empty string instead of throwing when an index is absent.
 */
package com.mirorix.h5pluseproject;

import android.content.Context;
import android.os.Bundle;

import com.mirorix.h5pluseproject.model.SJH5BridgeModel;
import com.mirorix.h5pluseproject.plugins.SJSDKPlugin;
import com.mirorix.sj.log.Log;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

public class SJSDKH5Bridge extends StandardFeature {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    public void init(IWebview pWebview, JSONArray array) {
        // Logs the raw argument array before anything is parsed.
        Log.d(TAG, array.toString());
        String callbackID = array.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackID);

        // This routes to initResult, not initSDK. The SDK itself is initialized from
        // MainActivity.onCreate, so this call only answers the page's init request.
        SJSDKPlugin.getInstance().initResult(model);
    }

    public void login(IWebview pWebview, JSONArray array) {
        String callbackID = array.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackID);
        SJSDKPlugin.getInstance().login(model);
    }

    public void logout(IWebview pWebview, JSONArray array) {
        String callbackID = array.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackID);
        SJSDKPlugin.getInstance().logout(model);
    }

    public void submitExtraData(IWebview pWebview, JSONArray array) {
        String callbackID = array.optString(0);
        // Index 1 arrives as a string and is passed on unparsed to submitExtendData.
        String extraData = array.optString(1);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackID);
        SJSDKPlugin.getInstance().submitExtendData(model, extraData);
    }

    public void pay(IWebview pWebview, JSONArray array) {
        String callbackID = array.optString(0);
        // The payment description is forwarded as the raw string from index 1. The plugin does any
        // parsing.
        String payInfo = array.optString(1);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackID);
        SJSDKPlugin.getInstance().pay(model, payInfo);
    }

    public void exit(IWebview pWebview, JSONArray array) {
        String callbackID = array.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackID);
        SJSDKPlugin.getInstance().exit(model);
    }

    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {
        // Adds nothing beyond the base start handling.
        super.onStart(pContext, pSavedInstanceState, pRuntimeArgs);
    }

    public void addLocalNotification(IWebview pWebview, JSONArray array) {
        String callbackID = array.optString(0);
        String notificationStr = array.optString(1);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackID);

        SJSDKPlugin.getInstance().addLocalNotification(model, notificationStr);
    }

    public void cancelAllLocalNotification(IWebview pWebview, JSONArray array) {
        String callbackID = array.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackID);
        SJSDKPlugin.getInstance().cancelAllLocalNotification(model);
    }

    public void cancelNotificationById(IWebview pWebview, JSONArray array) {
        String callbackID = array.optString(0);
        // The id is kept as a string, so a numeric id from script arrives in text form.
        String notificationId = array.optString(1);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackID);
        SJSDKPlugin.getInstance().cancelNotificationById(model, notificationId);
    }

    public void deviceInfo2JS(IWebview pWebview, JSONArray array) {
        String callbackID = array.optString(0);
        // Carries only the callback id; the device data is the plugin's to gather.
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackID);
        SJSDKPlugin.getInstance().deviceInfo2JS(model);
    }


    /**
     * 构建SJH5BridgeModel对象实例
     */
    private SJH5BridgeModel buildH5BridgeModel(IWebview pWebview, String callbackID) {
        // A new model per call keeps concurrent requests from sharing a callback id.
        SJH5BridgeModel model = new SJH5BridgeModel();
        model.setiWebview(pWebview);
        model.setCallbackId(callbackID);
        return model;
    }

}
