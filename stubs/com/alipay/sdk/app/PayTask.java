/*
 * Stand-in for the Alipay payment SDK's PayTask (a billing SDK). It pays
 * nothing: h5Pay answers "6001" (cancelled by the user), so every payment stays unpaid.
 * fetchOrderInfoFromH5PayUrl treats a URL whose text contains "alipay" and that has a query as an
 * H5 pay URL and answers its query as the order info; any other URL gives "".
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    /** Result code of a payment that was not made (user cancelled). */
    public static final String UNPAID = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String fetchOrderInfoFromH5PayUrl(String url) {
        if (url == null || !url.toLowerCase().contains("alipay")) {
            return "";
        }
        String query = Uri.parse(url).getQuery();
        return query == null ? "" : query;
    }

    /**
     * Ignores both arguments; the Alipay SDK pays the given order.
     */
    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel(UNPAID, "");
    }
}
