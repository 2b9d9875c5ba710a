/*
 * Plays the page's side of the JS bridge: each test calls an SJSDKH5Bridge method with a callback
 * id and reads the answers JSUtil recorded under that id. The helpers filter all recorded
 * callbacks by id and take the newest, parse its code or its nested msg JSON, or pump the main
 * looper until an asynchronous answer arrives. The CSMasterSDK singleton stands in for the channel
 * SDK: tests set its next*Error fields to inject failures and read its calls, submitted and
 * lastPayInfo to see what reached it. Each test starts a fresh MainActivity and uses its newest
 * page web view.
 */
package com.mirorix.h5pluseproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;
import com.mirorix.sj.platform.SJSDK;
import com.sj.sdk.CS9377SDK;

import io.dcloud.common.util.JSUtil;
import io.dcloud.feature.internal.sdk.SDK;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** Acts as the page: calls the bridge with a callback id and reads what the page received. */
@RunWith(RobolectricTestRunner.class)
public class SJSDKH5BridgeTest {

    private final SJSDKH5Bridge bridge = new SJSDKH5Bridge();
    /**
     * The CS master singleton; tests set its next errors and read what it recorded.
     */
    private final CSMasterSDK cs = CSMasterSDK.getInstance();
    private MainActivity activity;
    private SDK.PageWebview page;

    @Before
    public void start() {
        LocalServer.get();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The last registered web view is taken as this activity's page.
        page = SDK.getWebviews().get(SDK.getWebviews().size() - 1);
    }

    private static JSONArray args(String callbackId) {
        return new JSONArray().put(callbackId);
    }

    /**
     * Every answer for one id in arrival order, so repeated answers, such as init's, can be
     * counted.
     */
    private static List<JSUtil.Callback> answers(String callbackId) {
        List<JSUtil.Callback> out = new ArrayList<>();
        for (JSUtil.Callback c : JSUtil.getCallbacks()) {
            if (c.callbackId.equals(callbackId)) {
                out.add(c);
            }
        }
        return out;
    }

    private static JSUtil.Callback last(String callbackId) {
        List<JSUtil.Callback> list = answers(callbackId);
        // Names the id when nothing answered it, rather than failing with an index error.
        assertFalse("no answer for " + callbackId, list.isEmpty());
        return list.get(list.size() - 1);
    }

    private static int code(String callbackId) throws Exception {
        return new JSONObject(last(callbackId).message).getInt("code");
    }

    private static JSONObject msg(String callbackId) throws Exception {
        // msg is itself a JSON string, so it is parsed a second time.
        return new JSONObject(new JSONObject(last(callbackId).message).getString("msg"));
    }

    /**
     * For answers that arrive off the calling thread: idles the main looper every 20 ms for up to
     * ten seconds; if none has arrived by then, code() fails.
     */
    private static int awaitCode(String callbackId) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; answers(callbackId).isEmpty()
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return code(callbackId);
    }

    @Test
    public void loginAnswersTheUserAndMapsTheChannelFailures() throws Exception {
        // a channel SDK that has not run init yet: login runs init first
        Field instance = CS9377SDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes the channel SDK look uninitialised.
        instance.set(null, null);
        bridge.init(page, args("li-init"));
        bridge.login(page, args("li-1"));
        // Two init answers: one from the init call itself and one from login running init first.
        assertEquals(2, answers("li-init").size());
        assertEquals(1, code("li-init"));
        // Code 3 with OK status is a successful login; msg holds username, token and a ten-digit
        // timestamp.
        assertEquals(3, code("li-1"));
        assertEquals(JSUtil.OK, last("li-1").status);
        JSONObject user = msg("li-1");
        assertEquals(SJSDK.getInstance().getSDKUserID(), user.getString("username"));
        assertEquals(SJSDK.getInstance().getSdkToken(), user.getString("token"));
        assertTrue(user.getString("timestamp").matches("\\d{10}"));

        // Pairs of a channel error and the page code it maps to: -100101 gives 5, while -1 and
        // -1000103 give 4, each with ERROR status.
        int[][] failures = {{-100101, 5}, {-1, 4}, {-1000103, 4}};
        for (int[] f : failures) {
            cs.nextLoginError = new CSMasterErrorInfo(f[0], "failed");
            bridge.login(page, args("li" + f[0]));
            assertEquals(f[1], code("li" + f[0]));
            assertEquals(JSUtil.ERROR, last("li" + f[0]).status);
        }
        // -1000103 answers with a fixed text, not the channel's "failed".
        assertEquals("logout failed", new JSONObject(last("li-1000103").message).getString("msg"));
        // -100102 is ignored: no answer, and the next login still reaches the channel
        cs.nextLoginError = new CSMasterErrorInfo(-100102, "ignored");
        bridge.login(page, args("li-ignored"));
        assertTrue(answers("li-ignored").isEmpty());
        bridge.login(page, args("li-2"));
        assertEquals(3, code("li-2"));
    }

    @Test
    public void logoutAndFloatViewSwitchReachThePage() throws Exception {
        bridge.init(page, args("sw-init"));
        bridge.logout(page, args("lo-1"));
        // Logout answers 10 on success and 11 when the channel reports an error.
        assertEquals(10, code("lo-1"));
        cs.nextLogoutError = new CSMasterErrorInfo(-1, "failed");
        bridge.logout(page, args("lo-2"));
        assertEquals(11, code("lo-2"));

        // the float view's switch account: the page hears of it through its init callback
        CSMasterCallBack<CSMasterGotUserInfo> listener = cs.getSwitchAccountListener();
        // A user built by the fake SDK, so the switch can be driven by hand.
        CSMasterGotUserInfo user = CSMasterSDK.newUser();
        listener.onSuccess(user);
        // Code 8 goes to the init callback, and the switched user also becomes the SDK user id.
        assertEquals(8, code("sw-init"));
        assertEquals(user.getUserName(), msg("sw-init").getString("username"));
        assertEquals(user.getUserName(), SJSDK.getInstance().getSDKUserID());
        // Switch failures map differently from login: -1000103 gives 10 here, not 4.
        int[][] failures = {{-1, 4}, {-100101, 5}, {-1000103, 10}};
        for (int[] f : failures) {
            listener.onFailed(new CSMasterErrorInfo(f[0], "failed"));
            assertEquals(f[1], code("sw-init"));
        }
        int heard = answers("sw-init").size();
        // -100102 again adds no answer, which the unchanged count shows.
        listener.onFailed(new CSMasterErrorInfo(-100102, "ignored"));
        assertEquals(heard, answers("sw-init").size());
    }

    @Test
    public void submitExtraDataSendsTheMatchingActions() throws Exception {
        // Logs in first so the submitted role info carries the SDK user id.
        bridge.login(page, args("sx-login"));
        int before = cs.submitted.size();
        // Each of the six types answers 0, but only five actions are expected below, so not every
        // type reaches the channel.
        for (int type = 1; type <= 6; type++) {
            bridge.submitExtraData(page, args("sx" + type).put("{\"dataType\":" + type + ",\"roleID\":\"r7\","
                    + "\"roleName\":\"hero\",\"roleLevel\":\"12\",\"serverID\":3,\"serverName\":\"s3\","
                    + "\"roleGender\":1,\"roleCreateTime\":1700000000,\"vip\":\"2\"}"));
            assertEquals(0, code("sx" + type));
        }
        List<Object> actions = new ArrayList<>();
        for (Object[] s : cs.submitted.subList(before, cs.submitted.size())) {
            actions.add(s[0]);
        }
        assertEquals(List.of(CSMasterGameAction.CREATE_ROLE, CSMasterGameAction.LOGIN, CSMasterGameAction.ENTER_SERVER,
                CSMasterGameAction.LEVEL_UP, CSMasterGameAction.ROLE_LOGOUT), actions);
        // The last submit's user info: serverID 3 becomes zone "3", and the user name is the SDK
        // user id.
        CSMasterCpUserInfo info = (CSMasterCpUserInfo) cs.submitted.get(cs.submitted.size() - 1)[1];
        assertEquals("3", info.getZoneId());
        assertEquals(SJSDK.getInstance().getSDKUserID(), info.getUserName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payGetsASignedOrderThenTheChannelAnswersUnpaid() throws Exception {
        LocalServer server = LocalServer.get();
        bridge.login(page, args("pay-login"));
        String order = "{\"productId\":\"p1\",\"productName\":\"gems\",\"productDesc\":\"60 gems\",\"price\":6.99,"
                + "\"ratio\":10,\"coinNum\":60,\"roleId\":\"r7\",\"roleName\":\"hero\",\"roleLevel\":12,\"vip\":\"2\","
                + "\"serverId\":\"3\",\"serverName\":\"s3\",\"zoneId\":\"0\",\"extension\":\"cp-ext\"}";
        int requests = server.received("/pay/getOrderId").size();
        // Counts earlier channel pays, so only this test's pays are compared at the end.
        int pays = (int) cs.calls.stream().filter("doPayBySDK"::equals).count();

        bridge.pay(page, args("pay-1").put(order));
        // Even a well-signed order answers 13, because the fake channel finishes without a
        // payment.
        assertEquals(13, awaitCode("pay-1"));
        LocalServer.Request request = server.received("/pay/getOrderId").get(requests);
        // Price 6.99 arrives as amount "6", alongside the config app id 1001.
        assertEquals("6", request.param("amount"));
        assertEquals("1001", request.param("appid"));
        assertEquals(SJSDK.getInstance().getSDKUserID(), request.param("sdkuid"));
        assertEquals("1", request.param("version"));
        // the server accepted the signature ("0" zoneID left out) and the order reached the channel
        CSMasterCpPayInfo payInfo = cs.lastPayInfo;
        assertEquals("6", payInfo.getAmount());
        assertTrue(payInfo.getExtraData(), payInfo.getExtraData().matches("SJ\\d+#1#10"));
        assertEquals("3", payInfo.getZoneId());

        // a bad signature is refused (state 0) and a network error fails: both 13, no channel pay
        Field configs = SJSDK.getInstance().getSDKParams().getClass().getDeclaredField("configs");
        configs.setAccessible(true);
        Map<String, String> params = (Map<String, String>) configs.get(SJSDK.getInstance().getSDKParams());
        // put returns the previous key, which is kept for the restore.
        String appKey = params.put("SJ_APPKEY", "wrong-key");
        try {
            bridge.pay(page, args("pay-badsign").put(order));
            assertEquals(13, awaitCode("pay-badsign"));
        } finally {
            params.put("SJ_APPKEY", appKey);
        }
        int closedPort;
        // Port 0 gets a free port; once the socket closes, nothing listens there, so the order
        // request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points the SJ server URL at that dead port; finally points it back at the local server.
        System.setProperty("sj.server.url", "http://localhost:" + closedPort + "/");
        try {
            bridge.pay(page, args("pay-neterr").put(order));
            assertEquals(13, awaitCode("pay-neterr"));
        } finally {
            System.setProperty("sj.server.url", server.url() + "/");
        }
        assertEquals("pay fail because of net error", new JSONObject(last("pay-neterr").message).getString("msg"));
        // Only the first, well-signed order reached the channel, so the pay count rose by one.
        assertEquals(pays + 1, cs.calls.stream().filter("doPayBySDK"::equals).count());
    }

    @Test
    public void exitShowsTheConfirmDialogAndCancelKeepsTheApp() throws Exception {
        int calls = cs.calls.size();
        bridge.exit(page, args("ex-1"));
        // exit answers 0 at once, before the user picks a button.
        assertEquals(0, code("ex-1"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认退出游戏？", shadowOf(dialog).getTitle().toString());

        // Cancel must close the dialog without finishing the activity or calling destroySDK.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(cs.calls.subList(calls, cs.calls.size()).contains("destroySDK"));
    }

    /**
     * Request codes of the pending intents still scheduled, sorted so the comparison ignores alarm
     * order.
     */
    private List<Integer> scheduledIds(ShadowAlarmManager alarms) {
        List<Integer> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            ids.add(shadowOf(alarm.operation).getRequestCode());
        }
        ids.sort(null);
        return ids;
    }

    @Test
    public void localNotificationsAreScheduledAndCancelled() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        for (int id = 41; id <= 42; id++) {
            // Both adds share one callback id; code() reads the newest answer each time.
            bridge.addLocalNotification(page, args("nt-add").put("{\"id\":" + id
                    + ",\"title\":\"t\",\"content\":\"c\",\"delay\":60}"));
            assertEquals(0, code("nt-add"));
        }
        // Each notification id is expected as its alarm's request code, one alarm per add.
        assertEquals(List.of(41, 42), scheduledIds(alarms));
        bridge.cancelNotificationById(page, args("nt-cancel").put("41"));
        // Cancelling by the id "41" removes only that alarm.
        assertEquals(List.of(42), scheduledIds(alarms));
        bridge.cancelAllLocalNotification(page, args("nt-all"));
        // Cancel-all leaves no alarm scheduled.
        assertEquals(List.of(), scheduledIds(alarms));
        assertEquals(0, code("nt-all"));
    }

    @Test
    public void deviceInfoReachesThePageAsJson() throws Exception {
        // A known ANDROID_ID so the androidId field can be compared exactly.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1d2");
        bridge.deviceInfo2JS(page, args("di-1"));
        JSONObject info = new JSONObject(last("di-1").message);
        assertEquals("cs9377", info.getString("channel"));
        assertEquals("android", info.getString("osType"));
        assertEquals("a1d2", info.getString("androidId"));
        assertEquals(Build.MODEL, info.getString("deviceType"));
        assertEquals(Build.VERSION.RELEASE, info.getString("osVersion"));
        assertEquals(MiroRixDeviceUtil.getDeviceID(activity), info.getString("imei"));
        // These depend on the device and network, so only their presence is checked.
        for (String key : new String[]{"appVersionCode", "netType", "ip", "carrier", "deviceRam"}) {
            assertTrue(key + " in " + info, info.has(key));
        }
    }
}
