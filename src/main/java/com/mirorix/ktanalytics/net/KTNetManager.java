/*
 * Serializes a KTNetModel with fastjson and posts it as a JSON body on a shared OkHttp client,
 * returning at once. The reply or the failure is only logged, on OkHttp's background thread.
 */
package com.mirorix.ktanalytics.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts analytics models as JSON; asynchronous, the answer is only logged.
 */
public class KTNetManager {

    private static final String TAG = "KTNetManager";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /** The analytics server URL; the setting kt.analytics.url, or set by the caller. */
    public static String desUrl = System.getProperty("kt.analytics.url", "http://localhost/kt/analytics");

    /**
     * One client serves all posts, so connections and threads are reused.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();

    public static void httpPost(String url, KTNetModel model) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(model))).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "post failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whole into a string, and the response is closed afterwards.
                Log.i(TAG, "post answered " + response.code() + ": " + response.body().string());
                response.close();
            }
        });
    }
}
