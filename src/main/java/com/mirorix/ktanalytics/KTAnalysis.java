/*
 * Reports analytics events for an Android app through a lazily created singleton. init stores the
 * context, app ID and channel, looks up the version code and name, device ID and screen size, then
 * sends a booting event at once. Each event combines a data block (category, app, channel, region,
 * server, unix seconds), an environment block (hardware, network, screen) and an event-name list.
 * postInfo wraps the payload with the app ID and a seconds timestamp and posts it to
 * KTNetManager.desUrl. init must run before onEvent or setPayment, because the environment block
 * dereferences the screen size that init sets.
 */
package com.mirorix.ktanalytics;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.em.Platform;
import com.quanelin.skuld.sdk.model.event.EventApp;
import com.quanelin.skuld.sdk.model.event.EventRole;
import com.quanelin.skuld.sdk.model.param.ParamData;
import com.quanelin.skuld.sdk.model.param.ParamEnvironment;
import com.quanelin.skuld.sdk.model.param.ParamEvent;
import com.quanelin.skuld.sdk.model.param.ParamRole;
import com.quanelin.skuld.sdk.model.param.ParamUser;
import com.mirorix.ktanalytics.net.KTNetManager;
import com.mirorix.ktanalytics.net.KTNetModel;
import com.mirorix.ktanalytics.util.KTConstantsUtil;
import com.mirorix.ktanalytics.util.KTMobileUtil;
import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class KTAnalysis {

    /**
     * Created on the first getInstance call and kept for the life of the process; the fields below
     * stay null until init fills them.
     */
    private static KTAnalysis instance = null;

    private final String sdkVersion = "1.0.0";
    private String mAppID = null;
    private Context mContext = null;
    private String mAppVersionCode = null;
    private String mAppVersionName = null;
    private String mChannel = null;
    private String mDeviceID = null;
    /**
     * Screen width and height in pixels from the default display; null until init, and 0 by 0 if
     * no display is returned.
     */
    private Point mDeviceSize = null;

    private final String TAG = getClass().getSimpleName();


    private KTAnalysis() {
    }


    public static KTAnalysis getInstance() {
        // The class lock makes concurrent first calls create just one instance; later calls still
        // take the lock before returning it.
        synchronized (KTAnalysis.class) {
            if (instance == null) {
                instance = new KTAnalysis();
            }
        }
        return instance;
    }

    /**
     * Builds the data block used by every event from the fields set in init plus the caller's
     * category, region and server; the timestamp is whole unix seconds, so 5999 ms becomes 5.
     */
    private ParamData getParamData(String category, String region, String server) {
        return ParamData.builder()
                .category_s(category)                   //event category
                .app_id_s(mAppID)                                     //appid
                .app_version_code_s(mAppVersionCode)                  //VersionCode
                .app_version_name_s(mAppVersionName)                  //VersionName
                .data_unix(System.currentTimeMillis() / 1000)   //data of create
                .platform_s(Platform.ADR)                             //game_platform
                .channel_s(mChannel)                                  //game channel
                .region_s(region)                                    //game area
                .server_s(server)  //gameServer
                .build();
    }

    /**
     * Reads device and network details afresh on each call; brand_s receives the hardware model
     * and brand_type_s the brand, as written, and a 1080 by 1920 screen is sent as "1080*1920".
     */
    private ParamEnvironment getParamEnvironment() {
        return ParamEnvironment.builder()
                .brand_s(KTMobileUtil.getHardWareModel())
                .brand_type_s(KTMobileUtil.getHardWareBrand())
                .device_id_s(mDeviceID)
                .dpi_s(mDeviceSize.x + "*" + mDeviceSize.y)          //devices Dpi
                .ip_s(KTConstantsUtil.NET_IP)   //ipAddress
                .os_version_s(KTMobileUtil.getAndroidSDKVersion()) //os_version
                .network_s(KTMobileUtil.getCurrentNetType(mContext)) //network
                .operator_s(KTMobileUtil.getOperatorName(mContext))                      //operator
                .build();
    }

    /**
     * Returns a new three-entry list with two fixed prefixes before the caller's key, so key
     * "login" becomes [track_2, base, login].
     */
    private List<String> getParamEventList(String event) {
        List<String> eventList = new ArrayList<>();
        eventList.add("track_2");
        eventList.add("base");
        eventList.add(event);
        return eventList;
    }

    /**
     * Wraps any payload with the app ID as gid and the current time in whole seconds as a string,
     * then hands it to KTNetManager.httpPost for the fixed desUrl endpoint.
     */
    private void postInfo(Object json) {
        KTNetModel netModel = new KTNetModel();
        netModel.setGid(mAppID);
        netModel.setTime("" + System.currentTimeMillis() / 1000);
        netModel.setJsonStr(json);
        KTNetManager.httpPost(KTNetManager.desUrl, netModel);
    }

    /**
     * Sends the one-entry booting event that init fires; unlike onEvent it posts the EventApp
     * object itself rather than its JSONObject, and the converted JSON is only printed to standard
     * output.
     */
    private void submitBootingInfo(String region, String server) {
        //data 
        ParamData paramData = getParamData("event_app", region, server);
        //environment 
        ParamEnvironment paramEnvironment = getParamEnvironment();
        //event_s
        List<String> eventList = new ArrayList<>();
        eventList.add("booting_0");
        //param_event
        ParamEvent paramEvent = ParamEvent.builder().event_s(eventList).build();
        //eventApp build
        EventApp eventApp = EventApp.builderEventApp()
                .param_event(paramEvent).param_data(paramData).param_environment(paramEnvironment).build();

        JSONObject jsonObject = (JSONObject) JSON.toJSON(eventApp);
        System.out.println(jsonObject.toJSONString());
        postInfo(eventApp);
    }

    /**
     * Call once before the other reporting methods. The context is stored first because the
     * version, device ID, network and display lookups all need it, and the booting event is sent
     * last so its environment block sees every value set here.
     */
    public void init(Context context, String appID, String channel) {
        System.out.println("KTAnalysis");
        mContext = context;
        mAppID = appID;
        mChannel = channel;
        mAppVersionCode = KTMobileUtil.getAppVersion(mContext, KTMobileUtil.VersionType.VERSIONCODE);
        mAppVersionName = KTMobileUtil.getAppVersion(mContext, KTMobileUtil.VersionType.VERSIONNAME);

        //init deviceid
        mDeviceID = MiroRixDeviceUtil.getDeviceID(mContext);

        //init ip
        KTMobileUtil.initWebIP();

        //device dpi
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // A zeroed Point is kept even without a display, so later environment blocks can still
        // read it.
        mDeviceSize = new Point();
        if (display != null) {
            display.getSize(mDeviceSize);
        }
        // The booting event carries no region or server.
        submitBootingInfo(null, null);
    }


    /**
     * Region and server go into the data params; l2 and value2 are not sent.
     */
    public void onEvent(final String key, final String region, final String server, final String l2, final String value2) {
        //data
        ParamData paramData = getParamData("event_app", region, server);
        //environment
        ParamEnvironment paramEnvironment = getParamEnvironment();
        //event_s
        List<String> eventList = getParamEventList(key);

        //param_event
        ParamEvent paramEvent = ParamEvent.builder().event_s(eventList).build();
        //eventApp builder
        EventApp eventApp = EventApp.builderEventApp()
                .param_event(paramEvent).param_data(paramData).param_environment(paramEnvironment).build();
        // The event is converted to a fastjson JSONObject, logged at info level, and that same
        // object is posted.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(eventApp);
        Log.i(TAG, jsonObject.toJSONString());
        postInfo(jsonObject);
    }

    /**
     * Reports a payment as a role event: area and gameServer fill the data block's region and
     * server, userId and roleId get their own blocks, and the context argument is not read.
     */
    public void setPayment(Context context, String paymentType, String userId, String gameServer, String area, String roleId, String actitve) {
        ParamData paramData = getParamData("event_role", area, gameServer);
        //environment
        ParamEnvironment paramEnvironment = getParamEnvironment();
        //user
        ParamUser paramUser = ParamUser.builder().user_id_s(userId).build();
        //role
        ParamRole paramRole = ParamRole.builder().role_id_s(roleId).build();
        //event
        List<String> sdkpayList = new ArrayList<>();
        // The payment list always holds five entries in this order: three fixed markers, then
        // paymentType and actitve as passed, null included.
        sdkpayList.add("sdkpay_3_d");
        sdkpayList.add("IN_GAME");
        sdkpayList.add("VALID");
        sdkpayList.add(paymentType);
        sdkpayList.add(actitve);
        ParamEvent paramEvent = ParamEvent.builder().event_s(sdkpayList).build();
        //eventRole build
        EventRole eventRole = EventRole.builderEventRole()
                .param_role(paramRole)
                .param_event(paramEvent)
                .param_environment(paramEnvironment)
                .param_data(paramData)
                .param_user(paramUser).build();
        // Logged at debug level before the same JSONObject is posted.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(eventRole);
        Log.d(TAG, jsonObject.toString());
        postInfo(jsonObject);
    }
}
