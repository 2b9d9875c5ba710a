/*
 * Prepares the parameters for a payment request. The constructor turns the caller's map into a
 * JSON string and copies the user name, amount, zone id and extra data out of a CSMasterCpPayInfo.
 * It also reads the game id from ConfigUtil. build() then puts these values into a new map, with
 * the JSON URL-encoded under "data".
 */
package com.cs.master.entity.pay;

import android.content.Context;

import com.cs.master.utils.ConfigUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterPayChannel implements Serializable {
	private static final long serialVersionUID = 1L;
	private Context context;
	// 调用接口的渠道 cp
	private String referer = "";
	private CSMasterCpPayInfo masterPayInfo;
	// game_id
	private String gameId = "";
	// username
	private String userName = "";
	// amount
	private String amount = "";
	// _server
	private String gameServerId = "";
	// extra_info
	private String extraData = "";
	// data
	private String data;
	private Map<String, Object> map;

	/**
	 * map, masterPayInfo and masterPayInfo.getCpUserInfo() must all be non-null. The map is
	 * iterated and the two objects are dereferenced here.
	 */
	public CSMasterPayChannel(Context context, String referer, CSMasterCpPayInfo masterPayInfo, Map<String, Object> map) {
		this.context = context;
		this.data = getJsonToken(map);
		this.masterPayInfo = masterPayInfo;
		this.referer = referer;
		gameId = ConfigUtil.getAppgameAppId(context);
		userName = masterPayInfo.getCpUserInfo().getUserName();
		amount = masterPayInfo.getAmount();
		gameServerId = masterPayInfo.getZoneId();
		extraData = masterPayInfo.getExtraData();
	}

	/**
	 * Copies each entry into a JSONObject. An entry that JSONObject.put rejects is skipped without
	 * notice. For example, {"a": 1} becomes {"a":1}. The order of keys in the output is not fixed.
	 */
	private String getJsonToken(Map<String, Object> map) {
		JSONObject object = new JSONObject();
		for (String s : map.keySet()) {
			try {
				object.put(s, map.get(s));
			} catch (JSONException e) {
			}
		}
		return object.toString();
	}

	public Map<String, Object> build() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cp", referer);
		params.put("game_id", gameId);
		params.put("username", userName);
		params.put("amount", amount);
		params.put("_server", gameServerId);
		params.put("extra_info", extraData);
		try {
			// The JSON is URL-encoded as UTF-8, so {"a":1} becomes %7B%22a%22%3A1%7D. If encoding
			// threw, the map would be returned with no "data" entry.
			params.put("data", URLEncoder.encode(data, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return params;
	}

	public CSMasterCpPayInfo getMasterPayInfo() {
		return masterPayInfo;
	}

	/**
	 * Replacing the pay info does not update the values already copied in the constructor, so
	 * build() output does not change.
	 */
	public void setMasterPayInfo(CSMasterCpPayInfo masterPayInfo) {
		this.masterPayInfo = masterPayInfo;
	}

}
