/*
 * Stand-in for the Alipay payment SDK's H5 pay result (obfuscated name com.alipay.sdk.j.a, as the
 * project imports it): b() is the result code ("9000" = paid), a() the URL to load afterwards.
 */
package com.alipay.sdk.j;

public class a {
    private final String resultCode;
    private final String returnUrl;

    public a(String resultCode, String returnUrl) {
        this.resultCode = resultCode;
        this.returnUrl = returnUrl;
    }

    /** The URL to load after paying. */
    public String a() {
        return returnUrl;
    }

    /** The result code. */
    public String b() {
        return resultCode;
    }
}
