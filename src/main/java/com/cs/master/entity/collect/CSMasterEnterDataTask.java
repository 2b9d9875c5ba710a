/*
 * Sends one "entered game" report. doRequest builds the parameter map from a
 * CSMasterEnterDataChannel and posts it to CSMasterHttp.URL_ENTER_DATA. The callback only logs the
 * outcome: onCancel as a failure, and onResponse with the raw response text.
 */
package com.cs.master.entity.collect;

import android.util.Log;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;

public class CSMasterEnterDataTask {
    private CSMasterAsyTask task;

    public static CSMasterEnterDataTask newInstance() {
        return new CSMasterEnterDataTask();
    }

    /**
     * The map is built from the channel at call time. Its time and sign were fixed when the
     * channel was constructed, so sending one channel twice sends identical values.
     */
    public void doRequest(CSMasterEnterDataChannel enterChannel) {
        task = CSMasterAsyTask.newInstance();
        CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_ENTER_DATA, enterChannel.build(),
                new CSMasterHttpCallBack() {

                    @Override
                    public void onCancel() {
                        Log.e("tag", "统计数据失败");
                    }

                    @Override
                    public void onResponse(String s) {
                        Log.e("tag", "统计数据成功：" + s);
                    }
                });
    }

}
