/*
 * Builds the parameters for a third-party login request. The constructor serializes the caller's
 * login data to a JSON string and reads the game id from ConfigUtil. It also gathers the OS
 * version, network type, phone model and a device id, falling back from the IMEI to
 * CSUniqueIDUtil. build() then assembles these with fixed values into a new map, URL-encoding the
 * JSON under "data".
 */
package com.cs.master.entity.user;

import android.content.Context;
import android.text.TextUtils;

import com.cs.master.utils.CSUniqueIDUtil;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DevicesUtil;
import com.cs.master.utils.LogUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方用户登录信息
 */
public class CSMasterLoginChannel implements Serializable {
    private static final long serialVersionUID = 1L;
    private Context mContext;
    // data登录信息数据
    private String data;
    // 调用接口的渠道 cp
    private String referer;
    private String gameId;

    private String ad_param;
    private String referer_param;
    private String uuid;
    private String session;

    private final String platform = "3";
    private String os;
    private String network;
    private String model;
    private String imei;

    /**
     * loginData must not be null because getJsonToken iterates over it. referer is sent as "cp",
     * not as "referer".
     */
    public CSMasterLoginChannel(Context context, String referer, Map<String, String> loginData) {
        super();
        this.mContext = context;
        this.referer = referer;
        this.data = getJsonToken(loginData);
        gameId = ConfigUtil.getAppgameAppId(context);
        // If the IMEI is empty or reading it throws, the id from CSUniqueIDUtil is used instead.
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
        LogUtil.e("cp:" + this.referer);
        LogUtil.e("data:" + data);
        LogUtil.e("gameId:" + gameId);
    }

    /**
     * Copies each entry into a JSONObject and silently drops any entry that put rejects. For
     * example, {"uid": "9"} gives {"uid":"9"}.
     */
    private String getJsonToken(Map<String, String> loginData) {
        JSONObject object = new JSONObject();
        for (String s : loginData.keySet()) {
            try {
                object.put(s, loginData.get(s));
            } catch (JSONException e) {
            }
        }
        return object.toString();
    }

    /**
     * Each call creates a new map. "cp" carries the referer passed to the constructor, while
     * "referer" is the channel id read from ConfigUtil at this moment. ad_param, referer_param and
     * uuid are always sent empty, and session is always "1".
     */
    public Map<String, Object> build() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cp", referer);
        try {
            // The JSON is URL-encoded as UTF-8. If that threw, the map would lack a "data" entry.
            params.put("data", URLEncoder.encode(data, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("game_id", gameId);
        params.put("device_os", os);
        params.put("device_network", network);
        params.put("device_model", model);
        params.put("device_imei", imei);
        params.put("platform", platform);
        params.put("referer", ConfigUtil.getChannelId(mContext));
        params.put("ad_param", "");
        params.put("referer_param", "");
        params.put("uuid", "");
        params.put("session", "1");
        return params;
    }

}
