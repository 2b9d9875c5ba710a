/*
 * Retrofit service that POSTs the params as a URL-encoded form to a path given on each call,
 * decoding the answer as KTBaseResponseModel.
 */
package com.mirorix.sj.RetrofitManager;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitApi {

    @FormUrlEncoded
    @POST
    Call<KTBaseResponseModel> doPost(@Url String path, @FieldMap Map<String, String> params);
}
