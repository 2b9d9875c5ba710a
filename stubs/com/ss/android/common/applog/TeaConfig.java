/*
 * Stand-in for the AppLog (Toutiao) analytics SDK's TeaConfig: the settings that TeaConfigBuilder
 * collects for TeaAgent.init.
 */
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfig {
    private final Context context;
    private final String appName;
    private final String channel;
    private final int aid;

    TeaConfig(Context context, String appName, String channel, int aid) {
        this.context = context;
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }

    public Context getContext() {
        return context;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public int getAid() {
        return aid;
    }
}
