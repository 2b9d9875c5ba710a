/*
 * Feeds raw records through the shared ModelConstant cleansing models for app, role, user and
 * custom events, and inspects the normalised JSON. Cleansing drops transport fields, fills missing
 * or empty fields with "unknown", replaces a future timestamp, adds a date string, builds
 * "|"-joined composite ids, lifts custom environment entries and expands the event chain into tN
 * keys. The third test calls the same model constants one after another to show that no value from
 * one record leaks into the next. A record without data_unix is refused.
 */
package com.quanelin.skuld.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.tools.DateTimeTools;

import org.junit.Test;

public class CleansingTest {

    @Test
    public void eventAppRecordGetsDefaultsCorrectedTimeAndChain() throws Exception {
        // 90000 s is 25 hours ahead, which this test expects cleansing to treat as an abnormal
        // time.
        long future = DateTimeTools.nowUnixSec() + 90000;
        JSONObject out = ModelConstant.EVENT_APP_CLEAN.cleansing(JSON.parseObject("{\"gid\":\"a1\",\"time\":\"1\","
                + "\"param_data\":{\"app_id_s\":\"a1\",\"channel_s\":\"gp\",\"region_s\":\"\",\"data_unix\":" + future + "},"
                + "\"param_environment\":{\"device_id_s\":\"d9\",\"custom\":{\"ram_s\":\"4G\"}},"
                + "\"param_event\":{\"event_s\":[\"track_2\",\"base\",\"level_up\"]}}"));
        // gid and time are stripped from the cleaned record.
        assertFalse(out.containsKey("gid") || out.containsKey("time"));
        JSONObject data = out.getJSONObject("param_data");
        // An empty region_s becomes "unknown", just as the absent server_s and category_s do.
        assertEquals("unknown", data.getString("region_s"));
        assertEquals("unknown", data.getString("server_s"));
        assertEquals("unknown", data.getString("category_s"));
        // The future time is kept in data_abnormal_unix, and data_unix is reset to now, which the
        // next line checks within 5 s.
        assertEquals(future, data.getLongValue("data_abnormal_unix"));
        assertTrue(Math.abs(data.getLongValue("data_unix") - DateTimeTools.nowUnixSec()) < 5);
        // The date is written as yyyyMMdd, which is 8 characters.
        assertEquals(8, data.getString("data_iso_yyyyMMdd_s").length());
        JSONObject env = out.getJSONObject("param_environment");
        // app_device_id_s is app_id_s and device_id_s joined: "a1|d9".
        assertEquals("a1|d9", env.getString("app_device_id_s"));
        // The entries of the custom object are lifted directly into param_environment.
        assertEquals("4G", env.getString("ram_s"));
        // Chain ["track_2","base","level_up"] puts its node 2 into t2_s.
        assertEquals("level_up", out.getJSONObject("param_event").getString("t2_s"));
    }

    @Test
    public void eventRoleRecordGetsUserAndRoleIds() throws Exception {
        JSONObject out = ModelConstant.EVENT_ROLE_CLEAN.cleansing(JSON.parseObject("{"
                + "\"param_data\":{\"app_id_s\":\"a1\",\"channel_s\":\"gp\",\"region_s\":\"r1\",\"server_s\":\"s2\",\"data_unix\":1700000000},"
                + "\"param_user\":{\"user_id_s\":\"42\"},\"param_role\":{\"role_id_s\":\"x7\"},"
                + "\"param_event\":{\"event_s\":[\"sdkpay_3_d\",\"IN_GAME\",\"VALID\",\"alipay\",\"6\"]}}"));
        // uid_s is channel|user, "gp|42"; app_uid_s prefixes the app id, giving "a1|gp|42".
        assertEquals("gp|42", out.getJSONObject("param_user").getString("uid_s"));
        assertEquals("a1|gp|42", out.getJSONObject("param_user").getString("app_uid_s"));
        // rid_s is channel|user|region|server|role, and app_rid_s is the same with the app id in
        // front.
        assertEquals("gp|42|r1|s2|x7", out.getJSONObject("param_role").getString("rid_s"));
        assertEquals("a1|gp|42|r1|s2|x7", out.getJSONObject("param_role").getString("app_rid_s"));
        // A timestamp that is not in the future is kept, and no abnormal field is added.
        assertEquals(1700000000L, out.getJSONObject("param_data").getLongValue("data_unix"));
        assertFalse(out.getJSONObject("param_data").containsKey("data_abnormal_unix"));
        // The "_d" at the end of "sdkpay_3_d" types the node after the three level nodes, so "6"
        // becomes t4_d.
        assertEquals("6", out.getJSONObject("param_event").getString("t4_d"));
    }

    @Test
    public void idsDoNotLeakIntoLaterRecordsAndDeviceIdUsesCleanedAppId() throws Exception {
        // This first call sees app id "a1"; the later user record has no app id and must not
        // inherit it.
        ModelConstant.EVENT_USER_CLEAN.cleansing(JSON.parseObject(
                "{\"param_data\":{\"app_id_s\":\"a1\",\"channel_s\":\"gp\",\"data_unix\":1700000000},\"param_event\":{\"event_s\":[\"x_0\"]}}"));
        JSONObject custom = ModelConstant.EVENT_CUSTOM_CLEAN.cleansing(JSON.parseObject("{\"param_data\":{\"data_unix\":1700000000}}"));
        // A custom record without an event chain yields an empty param_event, not the chain of the
        // earlier call.
        assertTrue(custom.getJSONObject("param_event").isEmpty());

        JSONObject user = ModelConstant.EVENT_USER_CLEAN.cleansing(JSON.parseObject("{\"param_data\":{\"channel_s\":\"gp\",\"data_unix\":1700000000},"
                + "\"param_environment\":{\"device_id_s\":\"d9\"},\"param_user\":{\"user_id_s\":\"42\"},\"param_event\":{\"event_s\":[\"x_0\"]}}"));
        // The missing app id is cleaned to "unknown" before being joined: "unknown|d9".
        assertEquals("unknown|d9", user.getJSONObject("param_environment").getString("app_device_id_s"));
        assertEquals("unknown|gp|42", user.getJSONObject("param_user").getString("app_uid_s"));
    }

    /**
     * With no data_unix there is no time to check, and cleansing throws IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException.class)
    public void recordWithoutTimeIsRefused() throws Exception {
        ModelConstant.EVENT_APP_CLEAN.cleansing(JSON.parseObject("{\"param_data\":{\"app_id_s\":\"a1\"},\"param_event\":{\"event_s\":[\"x_0\"]}}"));
    }
}
