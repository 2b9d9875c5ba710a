package com.mirorix.sj.log;

import android.content.Context;

/**
 * SJ SDK log, written to the Android log.
 */
public class Log {

    /**
     * init and destory do nothing; output goes straight to android.util.Log.
     */
    public static void init(Context context) {
    }

    public static void destory() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
