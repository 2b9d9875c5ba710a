/*
 * Stand-in for the S602 host framework's order callback (com.ma.s602.sdk.connector.IOrderCallback):
 * the answer of S6Utils.createOrder, code 0 = order created.
 */
package com.ma.s602.sdk.connector;

import com.ma.s602.sdk.common.S6PayInfo;

public interface IOrderCallback {
    void onResult(int code, S6PayInfo orderInfo);
}
