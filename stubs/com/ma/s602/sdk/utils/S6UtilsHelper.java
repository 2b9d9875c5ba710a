/*
 * Stand-in for the S602 host framework's S6UtilsHelper (com.ma.s602.sdk.utils): the host's
 * in-memory channel cache that ChannelUtils reads first and fills.
 */
package com.ma.s602.sdk.utils;

public class S6UtilsHelper {
    private static S6UtilsHelper instance;
    private String channel;

    public static synchronized S6UtilsHelper getInstence() {
        if (instance == null) {
            instance = new S6UtilsHelper();
        }
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
