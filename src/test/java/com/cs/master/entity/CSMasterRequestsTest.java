/*
 * Checks the request maps that the CS master entity classes build, and one real request sent
 * through the local test server. Expected values come from the test config: game 1001, referer
 * 9377 and the literal sign key. The md5 helper recomputes the signature with the same formula.
 * Each test derives its expectations from the device id and time that the code under test
 * produced, rather than fixing those values in advance.
 */
package com.cs.master.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.cs.master.entity.collect.CSMasterEnterDataChannel;
import com.cs.master.entity.collect.CSMasterEnterDataTask;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterPayChannel;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterLoginChannel;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.MessageDigest;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The CS master request builders, with the game and channel ids from the SJ config (1001, 9377). */
@RunWith(RobolectricTestRunner.class)
public class CSMasterRequestsTest {

    /**
     * Robolectric's application, used as the Context for every builder.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lowercase hex MD5 of the UTF-8 bytes; %032x restores the leading zero digits that BigInteger
     * drops, so a digest starting with 0x0a still gives 32 characters.
     */
    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test
    public void activationParamsAreSignedOverKeyGameDeviceChannelAndTime() throws Exception {
        // Gives the carrier field a known input; the carrier name asserted below is what the
        // builder is expected to turn this operator code into.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        Map<String, Object> params = new CSMasterActivationInfo(app, null).buildParams();

        String device = MiroRixDeviceUtil.getDeviceID(app);
        String time = (String) params.get("time");
        // Ten digits means seconds since the epoch, not milliseconds; the failure message shows
        // the actual value.
        assertTrue(time, time.matches("\\d{10}"));
        // The signature is key, game, device, referer and time joined with no separators.
        assertEquals(md5("YOUR_SIGN_KEY" + "1001" + device + "9377" + time), params.get("sign"));
        assertEquals("device_data", params.get("do"));
        assertEquals("1001", params.get("game"));
        assertEquals("9377", params.get("referer"));
        assertEquals(device, params.get("device_imei"));
        assertEquals("联通", params.get("device_carrier"));
    }

    @Test
    public void loginAndPayChannelParams() throws Exception {
        Map<String, String> login = new HashMap<>();
        // A space and an ampersand in the values show whether data is URL-encoded JSON; it is
        // decoded back to check the round trip.
        login.put("uid", "u 1");
        login.put("token", "t&k");
        Map<String, Object> params = new CSMasterLoginChannel(app, "cs9377", login).build();
        assertEquals("cs9377", params.get("cp"));
        assertEquals("9377", params.get("referer"));
        assertEquals("1001", params.get("game_id"));
        JSONObject data = new JSONObject(URLDecoder.decode((String) params.get("data"), "utf-8"));
        assertEquals("u 1", data.getString("uid"));
        assertEquals("t&k", data.getString("token"));
        // %7B is the encoded '{', which proves the JSON was encoded rather than sent raw.
        assertTrue(params.get("data").toString().startsWith("%7B"));

        CSMasterCpPayInfo pay = new CSMasterCpPayInfo();
        pay.setCpUserInfo(new CSMasterCpUserInfo.Builder().setUserName("cs_u").build());
        pay.setAmount("6");
        pay.setZoneId("3");
        pay.setExtraData("SJ1#1#10");
        Map<String, Object> extra = new HashMap<>();
        extra.put("role", "r7");
        // Map.of equality demands exactly these keys, so any extra key fails; zoneId is expected
        // under _server and the extra map as encoded JSON in data.
        assertEquals(Map.of("cp", "cs9377", "game_id", "1001", "username", "cs_u", "amount", "6", "_server", "3",
                        "extra_info", "SJ1#1#10", "data", URLEncoder.encode("{\"role\":\"r7\"}", "utf-8")),
                new CSMasterPayChannel(app, "cs9377", pay, extra).build());
    }

    @Test
    public void enterDataTaskPostsTheEnterDataChannel() throws Exception {
        LocalServer server = LocalServer.get();
        // Counts earlier hits, so the test reads only its own request even when other tests posted
        // to the same path.
        int before = server.received("/csmaster/api").size();
        CSMasterPlatformSubUserInfo user = (CSMasterPlatformSubUserInfo) new CSMasterPlatformSubUserInfo.Builder()
                .setUserName("cs_u").setZoneId("3").build();
        CSMasterEnterDataTask.newInstance().doRequest(new CSMasterEnterDataChannel(app, user));

        // Polls every 20 ms for up to ten seconds until a new entry appears; on timeout,
        // get(before) below fails with an index error.
        for (long end = System.currentTimeMillis() + 10_000; server.received("/csmaster/api").size() == before
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        List<LocalServer.Request> received = server.received("/csmaster/api");
        LocalServer.Request request = received.get(before);
        assertEquals("enter_data", request.param("do"));
        assertEquals("cs_u", request.param("username"));
        assertEquals("3", request.param("_server"));
        String device = MiroRixDeviceUtil.getDeviceID(app);
        assertEquals(device, request.param("device_imei"));
        // The server-side params carry the same formula, with the time taken from the request
        // itself.
        assertEquals(md5("YOUR_SIGN_KEY" + "1001" + device + "9377" + request.param("time")),
                request.param("sign"));
    }
}
