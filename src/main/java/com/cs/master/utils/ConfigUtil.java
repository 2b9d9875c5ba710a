/*
 * Both getters go to SJSDK.getInstance().getSDKParams() on every call without caching. They return
 * whatever SJSDK's params hold under each key at that moment.
 */
package com.cs.master.utils;

import android.content.Context;

import com.mirorix.sj.platform.SJSDK;

/**
 * 读取渠道配置：游戏 id 和渠道 id 来自 SJ 配置（CS_GAME_ID、CS_CHANNEL_ID）
 */
public class ConfigUtil {

    public static String getAppgameAppId(Context context) {
        return SJSDK.getInstance().getSDKParams().getString("CS_GAME_ID");
    }

    public static String getChannelId(Context context) {
        return SJSDK.getInstance().getSDKParams().getString("CS_CHANNEL_ID");
    }
}
