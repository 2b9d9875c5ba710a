/*
 * Stand-in for the AppLog (Toutiao) analytics SDK's EventUtils. It sends nothing; each event is
 * recorded in TeaAgent.CALLS.
 */
package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

public class EventUtils {

    public static void setRegister(String method, boolean success) {
        TeaAgent.CALLS.add("register method=" + method + " success=" + success);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean success, int currencyAmount) {
        TeaAgent.CALLS.add("purchase name=" + contentName + " id=" + contentId + " channel=" + paymentChannel
                + " currency=" + currency + " success=" + success + " amount=" + currencyAmount);
    }
}
