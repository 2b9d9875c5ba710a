/*
 * Installs itself as the process-wide default uncaught-exception handler: init remembers whichever
 * handler was set before, and every uncaught exception is logged and then passed on to that
 * handler so the usual crash handling still runs.
 */
package com.a602.game602sdk.utils;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常的处理：记录日志后交给原来的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler crashHandler;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstence() {
        if (crashHandler == null) {
            synchronized (CrashHandler.class) {
                if (crashHandler == null) {
                    crashHandler = new CrashHandler();
                }
            }
        }
        return crashHandler;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The identity check makes repeated init calls harmless; without it a second call would
        // save this handler as its own predecessor, and uncaughtException would call itself
        // without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashHandler", "uncaughtException in " + t.getName(), e);
        // When no handler was set before, the exception is only logged and nothing else handles
        // it.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
