/*
 * Stand-in for the S602 host framework's capability flags (com.ma.s602.sdk.utils.ICheckSupport),
 * which the plug-in hands to S6CheckSupport.
 */
package com.ma.s602.sdk.utils;

public interface ICheckSupport {
    boolean isSupportLogout();

    boolean isSupportBBS();

    boolean isSupportSwitchLogin();

    boolean isSupportUserCenter();

    boolean isSupportOpenRealNameVerCertified();

    boolean isSupportRealNameVerCertified();

    boolean isSupportShareAPP();

    boolean isOpenKeFu();
}
