/*
 * Used by CSMasterAsyTask.doPost, which calls onCancel on a transport failure or a non-2xx status,
 * and onResponse with the body text otherwise.
 */
package com.cs.master.callback;

/**
 * 网络请求回调：成功时返回响应内容，失败时 onCancel
 */
public interface CSMasterHttpCallBack {
    void onCancel();

    void onResponse(String response);
}
