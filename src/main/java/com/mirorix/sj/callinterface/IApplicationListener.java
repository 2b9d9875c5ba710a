package com.mirorix.sj.callinterface;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application hook created by name from the SJ config (SJ_APPLICATION_PROXY_NAME).
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyTerminate();

    /**
     * Called right after the listener is created, before onProxyCreate.
     */
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
