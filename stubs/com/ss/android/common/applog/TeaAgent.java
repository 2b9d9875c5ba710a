/*
 * Stand-in for the AppLog (Toutiao) analytics SDK's TeaAgent, which is not served on Maven Central.
 * It sends nothing; it records each call in CALLS so that a caller can read back what was reported.
 */
package com.ss.android.common.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeaAgent {

    /** Every call made, oldest first, e.g. "init appName=x channel=y aid=1", "onResume". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private static TeaConfig config;

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        CALLS.add("init appName=" + teaConfig.getAppName() + " channel=" + teaConfig.getChannel()
                + " aid=" + teaConfig.getAid());
    }

    public static TeaConfig getConfig() {
        return config;
    }

    public static void setDebug(boolean debug) {
        CALLS.add("setDebug " + debug);
    }

    public static void onResume(Context context) {
        CALLS.add("onResume");
    }

    public static void onPause(Context context) {
        CALLS.add("onPause");
    }
}
