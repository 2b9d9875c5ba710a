package com.mirorix.sj.pluginimpl;

import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.callinterface.IPay;
import com.mirorix.sj.platform.SJSDK;

/**
 * Used when no pay plugin is configured: every pay fails with code 13.
 */
public class SimpleDefaultPay implements IPay {

    @Override
    public boolean isSupportMethod(String method) {
        // Returns true for every method, so callers always reach pay and get the failure code.
        return true;
    }

    @Override
    public void pay(SJPayParams data) {
        // The result is reported at once, on the calling thread, before pay returns.
        SJSDK.getInstance().onPayResult(13, "no pay plugin");
    }
}
