/*
 * Checks that the analytics client posts JSON records to the local server's /kt/analytics path.
 * setUp uses Robolectric shadows to fake the package version, build brand and model, a connected
 * Wi-Fi network and a SIM operator, then initialises the singleton with app id "a1" and channel
 * "gp". Each test triggers one client call and then uses awaitRecord to poll the server until a
 * record arrives whose event chain starts with the expected node. It then checks the record field
 * by field, and the payment test also runs its record through the role cleansing model.
 */
package com.mirorix.ktanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirorix.ktanalytics.util.KTConstantsUtil;
import com.quanelin.skuld.sdk.model.ModelConstant;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class KTAnalysisTest {

    private LocalServer server;
    private Application app;

    @Before
    public void setUp() {
        // The tests read requests from this server by path: /kt/analytics for records and /kt/ip
        // for the address lookup.
        server = LocalServer.get();
        app = RuntimeEnvironment.getApplication();
        // Editing the shadow's mutable package info changes what the package manager reports, so
        // the booting record should carry "12" and "1.2.0".
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 12;
        info.versionName = "1.2.0";
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setModel("MI 9");
        // A connected TYPE_WIFI network is what the booting test expects to see reported as "WIFI"
        // in network_s.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("CMCC");
        // init comes last so the booting record it posts can already see the faked version,
        // device, network and operator values.
        KTAnalysis.getInstance().init(app, "a1", "gp");
    }

    /** The jsonStr of the first record received whose event_s starts with the given node. */
    private JSONObject awaitRecord(String firstNode) throws InterruptedException {
        // The deadline is 10 s, with one scan of the received requests every 50 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Every round rescans the whole received list and returns the first match, so an
            // earlier record with the same first node would win.
            for (LocalServer.Request r : server.received("/kt/analytics")) {
                JSONObject body = JSON.parseObject(r.body);
                JSONObject event = body.getJSONObject("jsonStr");
                // The body wraps the event in jsonStr, and element 0 of event_s is the chain's
                // first node; a body without param_event would end in a NullPointerException
                // rather than be skipped.
                if (firstNode.equals(event.getJSONObject("param_event").getJSONArray("event_s").getString(0))) {
                    // Every matched record must carry the app id that was passed to init as gid.
                    assertEquals("a1", body.getString("gid"));
                    return event;
                }
            }
            // Idling runs the tasks queued on the main looper, so callbacks the client posts there
            // can send their requests.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        throw new AssertionError("no " + firstNode + " record received");
    }

    @Test
    public void initPostsBootingWithDeviceVersionAndChannel() throws Exception {
        // No explicit call is made here: the booting_0 record is expected to come from init alone.
        JSONObject event = awaitRecord("booting_0");
        JSONObject data = event.getJSONObject("param_data");
        assertEquals("event_app", data.getString("category_s"));
        assertEquals("12", data.getString("app_version_code_s"));
        assertEquals("1.2.0", data.getString("app_version_name_s"));
        assertEquals("gp", data.getString("channel_s"));
        assertEquals("ADR", data.getString("platform_s"));
        JSONObject env = event.getJSONObject("param_environment");
        assertEquals("Xiaomi", env.getString("brand_type_s"));
        assertEquals("MI 9", env.getString("brand_s"));
        assertEquals("WIFI", env.getString("network_s"));
        assertEquals("CMCC", env.getString("operator_s"));
        // The screen size is expected as two digit runs joined by "*", for example "1080*1920".
        assertTrue(env.getString("dpi_s").matches("\\d+\\*\\d+"));
        assertTrue(env.getString("device_id_s").length() > 0);
    }

    @Test
    public void onEventPostsTrackChainWithRegionServerAndLookedUpIp() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // This waits up to 10 s for the IP lookup to fill NET_IP, so that the event record can
        // carry ip_s; after the deadline the test goes on regardless.
        while (KTConstantsUtil.NET_IP == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The last two arguments are expected not to reach the chain, which must be exactly
        // track_2, base and the event name.
        KTAnalysis.getInstance().onEvent("level_up", "r1", "s2", "ignored", "ignored");
        JSONObject event = awaitRecord("track_2");
        assertEquals("[\"track_2\",\"base\",\"level_up\"]", event.getJSONObject("param_event").getString("event_s"));
        assertEquals("r1", event.getJSONObject("param_data").getString("region_s"));
        assertEquals("s2", event.getJSONObject("param_data").getString("server_s"));
        // ip_s must equal the remote address the server saw on the first /kt/ip request, so the
        // lookup echoes the caller's own address.
        assertEquals(server.received("/kt/ip").get(0).remoteAddress, event.getJSONObject("param_environment").getString("ip_s"));
    }

    @Test
    public void setPaymentPostsRoleRecordThatCleansToRoleIds() throws Exception {
        KTAnalysis.getInstance().setPayment(app, "alipay", "42", "s2", "r1", "x7", "6");
        JSONObject event = awaitRecord("sdkpay_3_d");
        assertEquals("event_role", event.getJSONObject("param_data").getString("category_s"));
        assertEquals("[\"sdkpay_3_d\",\"IN_GAME\",\"VALID\",\"alipay\",\"6\"]", event.getJSONObject("param_event").getString("event_s"));
        // Cleansing joins app id, channel, user, region, server and role with "|" into app_rid_s,
        // and turns chain node 4 into t4_d.
        JSONObject cleaned = ModelConstant.EVENT_ROLE_CLEAN.cleansing(event);
        assertEquals("a1|gp|42|r1|s2|x7", cleaned.getJSONObject("param_role").getString("app_rid_s"));
        assertNotNull(cleaned.getJSONObject("param_event").getString("t4_d"));
    }
}
