/*
 * Gathers the data for one "entered game" report: the server id and user name from a
 * CSMasterPlatformSubUserInfo, the game and channel ids from ConfigUtil, and device facts from
 * DevicesUtil. The constructor captures all of these, plus a timestamp in seconds. build() then
 * signs them and returns the parameter map that CSMasterEnterDataTask posts.
 */
package com.cs.master.entity.collect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.CSUniqueIDUtil;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DevicesUtil;
import com.cs.master.utils.MD5;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计活跃数据-用户进入游戏数据上报
 */
public class CSMasterEnterDataChannel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Context mContext;
    // 用户名
    private String userName;
    private String gameId;
    // 渠道标识
    private String referer;
    // 服务器id
    private String zoneId;

    private String deviceDisplay;

    private String carrierType;
    private String imei;
    private String os;
    private String network;
    private String model;
    // 签名
    private final String key = "YOUR_SIGN_KEY";
    // 时间戳
    private String time;

    /**
     * masterPlatformSubUserInfo must not be null, because its zone id and user name are read at
     * once. The device id falls back to CSUniqueIDUtil when the IMEI is empty or cannot be read.
     */
    public CSMasterEnterDataChannel(Context context, CSMasterPlatformSubUserInfo masterPlatformSubUserInfo) {

        mContext = context;
        zoneId = masterPlatformSubUserInfo.getZoneId();
        userName = masterPlatformSubUserInfo.getUserName();
        gameId = ConfigUtil.getAppgameAppId(context);
        try {
            imei = DevicesUtil.getIMEI(context);
            if (TextUtils.isEmpty(imei)) {
                imei = CSUniqueIDUtil.getUniqueId(context);
            }
        }catch (Exception e){
            imei = CSUniqueIDUtil.getUniqueId(context);
        }
        os = DevicesUtil.getSysVersion();
        network = DevicesUtil.buildNetworkState(context);
        model = DevicesUtil.getPhoneModel();
        deviceDisplay = DevicesUtil.getDisplay(context);
        // Only codes 1 to 3 set carrierType. Any other code leaves it null in the map.
        switch (DevicesUtil.getCarrierType(context)) { // 运营商
            case 1:
                carrierType = "移动";
                break;
            case 2:
                carrierType = "联通";
                break;
            case 3:
                carrierType = "电信";
                break;
        }

        // 签名
        time = (System.currentTimeMillis() + "").substring(0, 10);
        referer = ConfigUtil.getChannelId(context);
    }

    /**
     * The MD5 is taken over key + gameId + imei + referer + time. All of these are fixed at
     * construction, so repeated calls give the same hash.
     */
    private String buildSign() {
        Log.e("libMaster","签名：gameId=" + gameId + ",deviceId="
                + imei + ",channelId=" + referer + ",signTime=" + time);
        return MD5.getMD5(key + gameId + imei + referer + time);
    }

    public Map<String, Object> build() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("do", "enter_data");
        params.put("username", userName);
        params.put("time", time);
        params.put("sign", buildSign());
        // buildSign is called a second time here only to log it. It yields the same value as the
        // one stored under "sign".
        Log.e("tag", "活跃数据签名：" + buildSign());
        params.put("game", gameId);
        params.put("_server", zoneId);
        params.put("platform", "3");
        params.put("ad_param", "");
        params.put("device_resolution", deviceDisplay);
        params.put("device_carrier", carrierType);
        params.put("device_imei", imei);
        params.put("device_os", os);
        params.put("device_network", network);
        params.put("device_model", model);
        // The channel id is read from ConfigUtil again here, while the signature uses the referer
        // field captured in the constructor. Both come from the same getter.
        params.put("referer", ConfigUtil.getChannelId(mContext));
        return params;
    }
}
