/*
 * Stand-in for the S602 host framework's S6CheckSupport (com.ma.s602.sdk.utils): keeps the
 * plug-in's capability flags for the host to read.
 */
package com.ma.s602.sdk.utils;

public class S6CheckSupport {
    private static ICheckSupport checkSupport;

    public static void setCheckSupport(ICheckSupport support) {
        checkSupport = support;
    }

    public static ICheckSupport getCheckSupport() {
        return checkSupport;
    }
}
