/*
 * Posts form parameters to the SJSDK server with Retrofit and reports the parsed response
 * asynchronously. sendRequests builds a fresh Retrofit client for each call, with fastjson
 * conversion and an RxJava adapter, and enqueues the POST. It forwards the body or the failure
 * message to the caller's KTCSNetResponse; when the callback field is set, that callback also
 * receives the body as a JSON string.
 */
package com.mirorix.sj.RetrofitManager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.mirorix.sj.platform.SJSDK;

import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class KTCSNetWork implements KTCSNetworkInterface{

    private static InputStream in;
    private KTCSCallBackNet callback;


    /**
     * baseHost is looked up from SJSDK on each request; enqueue returns at once, and res runs when
     * the call finishes.
     */
    private void doPost(String baseHost,String path,Map<String,String> params, final Callback<KTBaseResponseModel> res) {
        Retrofit retrofit = new  Retrofit.Builder().baseUrl(baseHost)
                .client(getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create()).build();
        RetrofitApi iRetrofit = retrofit.create(RetrofitApi.class);
         Call<KTBaseResponseModel> call = iRetrofit.doPost(path,params);
        call.enqueue(res);
    }
    private OkHttpClient getOkHttpClient() {
        // BODY level captures headers and bodies in both directions, but lines reach standard
        // output only while SJSDK reports a test URL.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        if (SJSDK.getInstance().isTestUrl()){
                            System.out.println(message);
                        }
                    }
                }
        );
        httpLoggingInterceptor.setLevel(level);
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(httpLoggingInterceptor);
        return client.build();
    }


    @Override
    public int sendRequests(String path, Map<String, String> params, final KTCSNetResponse res) {
        this.doPost(SJSDK.getInstance().getSJServerURL(),path,params,new Callback<KTBaseResponseModel>(){
            @Override
            public void onResponse(@NonNull Call<KTBaseResponseModel> call, Response<KTBaseResponseModel> response) {
                // Retrofit gives a null body for non-2xx responses, so res may receive null here;
                // onFailure covers only transport and conversion errors.
                res.onNetResponse(response.body());
                if (callback!=null){
                    callback.onNetResponse(JSON.toJSONString(response.body()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<KTBaseResponseModel> call, Throwable t) {
                res.onNetResponseErr(t.getMessage());
            }
        });
        // The hash code of res is returned as the request's identifier, known before the call
        // completes.
        return res.hashCode();
    }
}
