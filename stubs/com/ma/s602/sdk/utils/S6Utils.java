/*
 * Stand-in for the S602 host framework's S6Utils (com.ma.s602.sdk.utils): createOrder, which on the
 * host asks the S602 server for an order. Plain: it fills a new order id and cut "0" (pay directly)
 * into the same S6PayInfo and answers code 0 at once.
 */
package com.ma.s602.sdk.utils;

import android.app.Activity;

import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.connector.IOrderCallback;

import java.util.Map;

public class S6Utils {
    private static S6Utils instance;
    private int nextOrder = 1;

    public static synchronized S6Utils getInstance() {
        if (instance == null) {
            instance = new S6Utils();
        }
        return instance;
    }

    public void createOrder(Activity activity, S6PayInfo payInfo, Map<String, Object> params, IOrderCallback callback) {
        payInfo.setS6OrderId("S6" + System.currentTimeMillis() + (nextOrder++));
        payInfo.setCut("0");
        callback.onResult(0, payInfo);
    }
}
