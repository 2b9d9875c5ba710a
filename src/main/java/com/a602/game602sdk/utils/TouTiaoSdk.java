/*
 * Sends payment and registration events to EventUtils and page resume and pause to TeaAgent, all
 * through one shared instance. paySuccess reads the order map saved by payOrderSuccessTrack, so an
 * order must be stored before a payment is reported. Login is only logged.
 */
package com.a602.game602sdk.utils;

import android.content.Context;
import android.util.Log;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;

import java.util.HashMap;

/**
 * 头条SDK
 */

public class TouTiaoSdk {

    private HashMap<String, String> hashMap;
    private static TouTiaoSdk touTiaoSdk;

    public static TouTiaoSdk getTouTiaoSdk() {
        if (touTiaoSdk == null) {
            synchronized (TouTiaoSdk.class) {
                if (touTiaoSdk == null) {
                    touTiaoSdk = new TouTiaoSdk();
                }
            }
        }
        return touTiaoSdk;
    }

    /**
     * 获取充值信息
     */
    public HashMap<String, String> getOrderId() {
        return hashMap;
    }

    /**
     * 设置充值的信息
     */
    public void setOrderId(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }


    /**
     * 支付成功
     *
     * @param payType 支付方式
     */
    public void paySuccess(String payType) {
        float num = 0;
        try {
            // total_fee is divided by 100 and then cut to an int for setPurchase, so "650" gives
            // 6.5 and then 6. A missing or unparsable value is caught and leaves 0.
            num = Float.parseFloat(hashMap.get("total_fee")) / 100;
        } catch (Exception e) {

        }
        // The subject and game_sn also come from the saved order map. The quantity is 1, the
        // currency is CNY and the success flag is true.
        EventUtils.setPurchase("", hashMap.get("subject"), hashMap.get("game_sn"), 1, payType, "CNY", true, (int) num);
        Log.e("string", "ttpayhashMap=" + hashMap + "-----支付方式：" + payType);
    }

    /**
     * 账号注册
     */
    public void registerSuccess(String loginName) {
        EventUtils.setRegister("mobile", true);
        Log.e("string", "accountId注册=" + loginName);
    }

    /**
     * 下单成功，保存订单信息
     */
    public void payOrderSuccessTrack(HashMap<String, String> hashMap) {
        setOrderId(hashMap);
    }

    /**
     * 账号登录
     */
    public void loginSuccess(String accountId) {
        Log.e("string", "头条登录不上报");
    }


    /**
     * 页面统计回调
     */
    public void resume(Context context) {
        Log.e("string", "resume:play_sision ");
        TeaAgent.onResume(context);
    }


    /**
     * 取消客户端页面统计回调
     */
    public void pause(Context context) {
        Log.e("string", "pause:play_sision ");
        TeaAgent.onPause(context);
    }


}
