package com.mirorix.ktanalytics.util;

/**
 * Values shared by the analytics client.
 */
public class KTConstantsUtil {

    /** The device's public IP, set by KTMobileUtil.initWebIP once the lookup answers. */
    public static String NET_IP = null;

    /** The IP lookup URL (answers the caller's address as plain text); the setting kt.ip.url. */
    public static String IP_URL = System.getProperty("kt.ip.url", "http://localhost/kt/ip");
}
