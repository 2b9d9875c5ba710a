/*
 * Stand-in for the S602 host framework's own pay centre (com.ma.s602.sdk.pay.PayCenterView), used
 * when an order is "cut" to the host. Plain: it records each call in CALLS.
 */
package com.ma.s602.sdk.pay;

import android.app.Activity;

import com.ma.s602.sdk.common.S6PayInfo;

import java.util.ArrayList;
import java.util.List;

public class PayCenterView {
    public static final List<S6PayInfo> CALLS = new ArrayList<>();

    public static void payInfo(Activity activity, S6PayInfo payInfo) {
        CALLS.add(payInfo);
    }
}
