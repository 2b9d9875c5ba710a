/*
 * Stand-in for the Alipay payment SDK's H5 pay result: getResultCode() is the result code
 * ("9000" = paid), getReturnUrl() the URL to load afterwards.
 */
package com.alipay.sdk.util;

public class H5PayResultModel {
    private final String resultCode;
    private final String returnUrl;

    public H5PayResultModel(String resultCode, String returnUrl) {
        this.resultCode = resultCode;
        this.returnUrl = returnUrl;
    }

    /** The URL to load after paying. */
    public String getReturnUrl() {
        return returnUrl;
    }

    /** The result code. */
    public String getResultCode() {
        return resultCode;
    }
}
