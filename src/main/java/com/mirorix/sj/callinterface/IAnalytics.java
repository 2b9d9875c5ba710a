/*
 * Contract an analytics plugin implements; every method is given the Context to use for that call.
 */
package com.mirorix.sj.callinterface;

import android.content.Context;

/**
 * Analytics plugin (type 5 in SJ_plugin_config.xml).
 */
public interface IAnalytics {
    void onPause(Context context);

    void onResume(Context context);

    void setLoginSuccess(Context context, String userID);

    void setRegister(Context context, String userID, String serverID, boolean result);

    void setEvent(Context context, String eventName, String eventContent);

    /**
     * Amounts arrive as strings here and in setOrder, while setAdjustPayEvent takes a double with
     * its currency.
     */
    void setPayment(Context context, String tn, String productID, String productName, String productDesc,
                    String currencyAmount, String currencyTypeStr, String payChannel, String extra);

    void setOrder(Context context, String tn, String productID, String virtualCurrencyAmount);

    void setAdjustPayEvent(Context context, String event, double argument, String currency);
}
