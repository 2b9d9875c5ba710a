/*
 * Two callbacks, one for each outcome of the platform exit flow: cancel and quit.
 */
package com.cs.master.callback;

/**
 * 平台退出界面的回调
 */
public interface CSMasterQuitCallBack {
    void cancel();

    void quit();
}
