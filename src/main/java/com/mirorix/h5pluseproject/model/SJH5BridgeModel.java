package com.mirorix.h5pluseproject.model;

import io.dcloud.common.DHInterface.IWebview;

/**
 * One page call: the page's web view and the callback id its answer goes to.
 */
public class SJH5BridgeModel {
    /**
     * Both fields are needed to answer, because JSUtil.execCallback takes this web view and this
     * callback id.
     */
    private IWebview iWebview;
    private String callbackId;

    public IWebview getiWebview() {
        return iWebview;
    }

    public void setiWebview(IWebview iWebview) {
        this.iWebview = iWebview;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }
}
