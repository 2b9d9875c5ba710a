/*
 * Forwards every message to Android's error-level log under the given tag.
 */
package com.a602.game602sdk.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void logError(String tag, String msg, String level) {
        Log.e(tag, msg);
    }
}
