/*
 * Writes error-level messages to the Android log under one shared tag.
 */
package com.cs.master.utils;

import android.util.Log;

/**
 * 平台日志
 */
public class LogUtil {
    private static final String TAG = "CSMaster";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
