/*
 * Collects device and channel details once, when the object is built, and turns them into the
 * request parameters for device activation. The constructor reads the game and channel ids from
 * ConfigUtil and the hardware facts from DevicesUtil. It then derives a timestamp in seconds and
 * an MD5 signature from those values. buildParams copies these fixed values into a fresh map, so
 * the "sign" and "time" entries in any map it returns match each other.
 */
package com.cs.master.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cs.master.utils.CSUniqueIDUtil;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DevicesUtil;
import com.cs.master.utils.MD5;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备激活-上传激活数据
 */
public class CSMasterActivationInfo {
    // game
    private String gameId;
    private Context context;
    // referer
    private String channelId;
    private String device; // 设备型号
    private String deviceDisplay; // 设备分辨率
    private String carrierType; // 运营商
    private String netWorkState; // 联网方式
    private String deviceId;// 手机imei
    private String osVersion; // 系统版本号
    /**
     * Signing key. It is prepended to the signed string, so it must match the key the server uses
     * to check "sign".
     */
    private final String key = "YOUR_SIGN_KEY"; // 签名key
    private String sign; // 签名
    private String platform = "3";
    private String signTime;

    public CSMasterActivationInfo(Context context, String cas) {
        gameId = ConfigUtil.getAppgameAppId(context);
        this.context = context;
        this.channelId = ConfigUtil.getChannelId(context);
        this.device = DevicesUtil.getPhoneModel();
        this.deviceDisplay = DevicesUtil.getDisplay(context);
        // Only carrier codes 1, 2 and 3 get a label. Any other code leaves carrierType null, and
        // that null is then put under "device_carrier".
        switch (DevicesUtil.getCarrierType(context)) { // 运营商
        case 2:
            carrierType = "联通";
            break;
        case 3:
            carrierType = "电信";
            break;
        case 1:
            carrierType = "移动";
            break;
        }
        this.netWorkState = DevicesUtil.buildNetworkState(context);

        // If the IMEI is empty, or reading it throws, the id from CSUniqueIDUtil is used instead.
        // The signature therefore always uses whichever id ends up being sent as "device_imei".
        try {
            this.deviceId = DevicesUtil.getIMEI(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = CSUniqueIDUtil.getUniqueId(context);
            }
        }catch (Exception e){
            this.deviceId = CSUniqueIDUtil.getUniqueId(context);
        }

        this.osVersion = DevicesUtil.getSysVersion();
        // 签名
        signTime = (System.currentTimeMillis() + "").substring(0, 10);
        // signTime is the first 10 digits of the millisecond clock, which is whole seconds while
        // the clock has 13 digits. For example, 1234567890123 becomes "1234567890". The signature
        // is computed once, here, so it covers exactly that timestamp.
        sign = buildSign();
    }

    private String buildSign() {
        Log.e("tag", "签名：gameId=" + gameId + ",deviceId="
                + deviceId + ",channelId=" + channelId + ",signTime=" + signTime);
        // The order of concatenation is key + gameId + deviceId + channelId + signTime, with no
        // separators. Changing the order or the inputs changes the hash.
        return MD5.getMD5(key + gameId + deviceId + channelId + signTime);
    }

    /**
     * Each call returns a new map holding the values captured at construction. Calling it again
     * later resends the same time and sign.
     */
    public Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("game", gameId);
        params.put("union", "1");
        params.put("device_model", device);
        params.put("sign", sign);
        params.put("do", "device_data");
        params.put("device_carrier", carrierType);
        params.put("device_os", osVersion);
        params.put("platform", platform);
        params.put("device_imei", deviceId);
        params.put("device_resolution", deviceDisplay);
        params.put("time", signTime);
        params.put("device_network", netWorkState);
        params.put("referer", channelId);
        params.put("ad_param", "");
        return params;
    }
}
