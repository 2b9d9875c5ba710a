/*
 * Sends form-encoded POST requests asynchronously with OkHttp and reports the outcome through
 * CSMasterHttpCallBack. doPost turns each map value into a form field, logs the request when
 * CSMasterHttp.isDebug is set, and enqueues the call. Both callbacks run on OkHttp's background
 * thread, not the UI thread.
 */
package com.cs.master.http;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.utils.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步表单 POST：空值的参数不发送；成功返回响应内容，失败回调 onCancel
 */
public class CSMasterAsyTask {

    /**
     * One client is shared by every instance, so the connection pool and threads are reused.
     * newInstance returns a cheap wrapper.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static CSMasterAsyTask newInstance() {
        return new CSMasterAsyTask();
    }

    public void doPost(String url, Map<String, Object> params, final CSMasterHttpCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // Each value is converted with String.valueOf. For example, {a=1, b=null} sends
                // only a=1.
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (CSMasterHttp.isDebug) {
            // The log shows the whole params map, including the null entries that were not sent.
            LogUtil.e("post " + url + " " + params);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onCancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status is checked. string() consumes and closes it,
                // and a null body becomes "".
                String body = response.body() == null ? "" : response.body().string();
                // isSuccessful means a status from 200 to 299. Any other status goes to onCancel,
                // and the body is dropped.
                if (response.isSuccessful()) {
                    callBack.onResponse(body);
                } else {
                    callBack.onCancel();
                }
            }
        });
    }
}
