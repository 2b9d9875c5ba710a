/*
 * A tracking facade whose calls only write to the Android error log under the tag "string".
 * payOrderSuccessTrack stores the order number and amount in the singleton. paySuccessTrack takes
 * no arguments and logs the stored pair, so it reports whatever order was recorded last, or nulls
 * if none was.
 */
package com.a602.game602sdk.utils;

import android.app.Activity;
import android.util.Log;

/**
 * 第三方统计的包装（没有接入统计库，只记录日志）
 */
public class TrackSDK {

    private static TrackSDK trackSDK;
    /**
     * Holds the last order's values, overwritten on each payOrderSuccessTrack call.
     */
    private String gameSn;
    private String totalFee;

    private TrackSDK() {
    }

    public static TrackSDK getInstance() {
        if (trackSDK == null) {
            synchronized (TrackSDK.class) {
                if (trackSDK == null) {
                    trackSDK = new TrackSDK();
                }
            }
        }
        return trackSDK;
    }

    public void initTrack(Activity activity, boolean debug) {
        Log.e("string", "initTrack: debug=" + debug);
    }

    public void loginSuccessTrack(String userId) {
        Log.e("string", "loginSuccessTrack: " + userId);
    }

    public void registerSuccess(String userId) {
        Log.e("string", "registerSuccess: " + userId);
    }

    /**
     * 下单成功，保存订单号和金额，支付成功时上报
     */
    public void payOrderSuccessTrack(String gameSn, String totalFee) {
        this.gameSn = gameSn;
        this.totalFee = totalFee;
        Log.e("string", "payOrderSuccessTrack: " + gameSn + " " + totalFee);
    }

    public void paySuccessTrack() {
        Log.e("string", "paySuccessTrack: " + gameSn + " " + totalFee);
    }
}
