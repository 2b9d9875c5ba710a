/*
 * Callback that receives a response body as a JSON string.
 */
package com.mirorix.sj.RetrofitManager;

public interface KTCSCallBackNet {
    void onNetResponse(String jsonString);
}
