/*
 * Builds SkuldLog lines and parses them back as JSON. The runLog and heartbeatLog factories take
 * the app, module and function plus a converter, and they fix type_s. The level methods (info,
 * warn, heartbeat) return the serialised line and set level_s. Messages come from AbstractMsg,
 * either a map of suffixed fields or a plain string. The second test checks that put validates
 * values by their suffix and that the factories refuse a null field.
 */
package com.quanelin.skuld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanelin.skuld.sdk.data.DataSuffix;
import com.quanelin.skuld.sdk.tools.FastJSONConvert;

import org.junit.Test;

public class SkuldLogTest {

    @Test
    public void infoAndHeartbeatLines() {
        long before = System.currentTimeMillis();
        SkuldLog log = SkuldLog.runLog("game", "pay", "order", FastJSONConvert.JSON_CONVERT);
        // put with suffix _I stores the key "count" as "count_i" inside msg.
        JSONObject info = JSON.parseObject(log.info(SkuldLog.AbstractMsg.map().put("count", DataSuffix._I, 5)));
        assertEquals("info", info.getString("level_s"));
        assertEquals("run_log", info.getString("type_s"));
        assertEquals("game|pay|order", info.getString("app_s") + "|" + info.getString("module_s") + "|" + info.getString("function_s"));
        assertEquals(5, info.getJSONObject("msg").getIntValue("count_i"));
        // data_millis is stamped when the line is built, so it is at least the time read before
        // the log was created.
        assertTrue(info.getLongValue("data_millis") >= before);
        // A plain string message ends up under msg_s.
        assertEquals("hi", JSON.parseObject(log.warn(SkuldLog.AbstractMsg.string("hi"))).getJSONObject("msg").getString("msg_s"));

        JSONObject beat = JSON.parseObject(SkuldLog.heartbeatLog("game", "net", "ping", FastJSONConvert.JSON_CONVERT).heartbeat());
        assertEquals("heartbeat", beat.getString("level_s"));
        assertEquals("heartbeat_log", beat.getString("type_s"));
        // A heartbeat line carries no msg object at all.
        assertFalse(beat.containsKey("msg"));
    }

    @Test
    public void badValueAndMissingFieldAreRefused() {
        try {
            // "abc" fails the _I check, so put throws instead of storing it.
            SkuldLog.AbstractMsg.map().put("count", DataSuffix._I, "abc");
            fail("bad value accepted");
        } catch (IllegalArgumentException expected) {
            // refused by the suffix check
        }
        try {
            SkuldLog.monitoringLog("game", null, "f", FastJSONConvert.JSON_CONVERT);
            fail("null module accepted");
        } catch (NullPointerException expected) {
            // The null check names the missing field in its message.
            assertEquals("module is null", expected.getMessage());
        }
    }
}
