/*
 * Receives the outcome of one SJ server request: the parsed answer or an error text.
 */
package com.mirorix.sj.RetrofitManager;

public interface KTCSNetResponse {
    void onNetResponse(KTBaseResponseModel netData);

    void onNetResponseErr(String err);
}
