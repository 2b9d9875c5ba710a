/*
 * Stand-in for the S602 host framework's pay connector (com.ma.s602.sdk.connector.IPay).
 */
package com.ma.s602.sdk.connector;

import android.app.Activity;

import com.ma.s602.sdk.common.S6PayInfo;

public interface IPay {
    void onPay(Activity activity, S6PayInfo payInfo);
}
