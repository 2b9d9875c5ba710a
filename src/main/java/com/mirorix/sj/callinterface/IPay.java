package com.mirorix.sj.callinterface;

import com.mirorix.sj.bean.SJPayParams;

/**
 * Pay plugin (type 2 in SJ_plugin_config.xml).
 */
public interface IPay {
    boolean isSupportMethod(String method);

    /**
     * The result comes back later through SJSDK.onPayResult.
     */
    void pay(SJPayParams data);
}
