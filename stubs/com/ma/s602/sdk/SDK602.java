/*
 * Stand-in for the S602 host framework's entry point (com.ma.s602.sdk.SDK602), which loads the
 * project's proxies. Plain: it holds the channel info and the orientation (true = landscape) the
 * host would have read from its config (empty / portrait unless set).
 */
package com.ma.s602.sdk;

import android.content.Context;

import com.ma.s602.sdk.entiy.S6ChannelInfo;

public class SDK602 {
    private static SDK602 instance;
    private S6ChannelInfo channelInfo = new S6ChannelInfo();
    private boolean landscape;

    public static synchronized SDK602 getInstance() {
        if (instance == null) {
            instance = new SDK602();
        }
        return instance;
    }

    public S6ChannelInfo getChannelInfo(Context context) {
        return channelInfo;
    }

    public void setChannelInfo(S6ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public boolean getOrientation() {
        return landscape;
    }

    public void setOrientation(boolean landscape) {
        this.landscape = landscape;
    }
}
