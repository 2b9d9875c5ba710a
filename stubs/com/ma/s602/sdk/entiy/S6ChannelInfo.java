/*
 * Stand-in for the S602 host framework's channel info (com.ma.s602.sdk.entiy.S6ChannelInfo): the
 * channel id and S602 app id that the host read from its own config.
 */
package com.ma.s602.sdk.entiy;

public class S6ChannelInfo {
    private String channelId;
    private String s6AppId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getS6AppId() {
        return s6AppId;
    }

    public void setS6AppId(String s6AppId) {
        this.s6AppId = s6AppId;
    }
}
