package com.mirorix.sj.callinterfaceimpl;

import com.mirorix.sj.bean.SJUserExtraData;

/**
 * User plugin base (type 1 in SJ_plugin_config.xml); a channel overrides what it supports.
 */
public class SJUserAdapter {

    /**
     * Returns false by default, so every method counts as unsupported until a channel overrides
     * this.
     */
    public boolean isSupportMethod(String method) {
        return false;
    }

    public void login() {
    }

    public void logout() {
    }

    public void switchLogin() {
    }

    public void exit() {
    }

    public void submitExtraData(SJUserExtraData data) {
    }
}
