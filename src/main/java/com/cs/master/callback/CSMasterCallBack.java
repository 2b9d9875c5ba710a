/*
 * A generic result callback: onSuccess carries a value of type T, and onFailed carries a
 * CSMasterErrorInfo.
 */
package com.cs.master.callback;

import com.cs.master.entity.CSMasterErrorInfo;

/**
 * 平台接口的通用回调
 */
public interface CSMasterCallBack<T> {
    void onSuccess(T t);

    void onFailed(CSMasterErrorInfo errorInfo);
}
