/*
 * Turns the page's bridge calls into SJSDK, SJUser and SJPay calls, and sends each result back as
 * a JSON answer through JSUtil.execCallback. Login, logout and pay store the calling model in a
 * field and start the channel work on the UI thread. The matching on* result method then takes the
 * model out and answers it, and a result that finds no stored model falls through to the init
 * model. initSDK must run first, because the notification and device-info calls get their context
 * from the activity it stores. Scheduled notification ids are kept in shared preferences so they
 * can be cancelled later, even after a restart.
 */
package com.mirorix.h5pluseproject.plugins;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.mirorix.h5pluseproject.model.SJDeviceInfo;
import com.mirorix.h5pluseproject.model.SJH5BridgeModel;
import com.mirorix.ktanalytics.util.KTMobileUtil;
import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;
import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.plugin.SJPay;
import com.mirorix.sj.plugin.SJUser;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import io.dcloud.common.util.JSUtil;

/**
 * Singleton between the page's bridge (SJSDKH5Bridge) and SJSDK. Each page call keeps its callback
 * until the channel's result for it arrives; results with no waiting call go to the page's init
 * callback, which is kept open. Answers are {"code":..,"msg":..}.
 */
public class SJSDKPlugin {

    private static final String TAG = "SJSDKPlugin";
    private static final String PREFS_NOTIFICATION = "sj_local_notification";
    private static SJSDKPlugin instance;

    /**
     * Set by initSDK and null until then; the calls that read a context from it need it set.
     */
    private Activity activity;
    // the page's init call: kept open for init and for events nobody asked for
    private SJH5BridgeModel initModel;
    /**
     * The last init result from the channel; 0 means none has arrived yet, which is how initResult
     * decides whether to replay it.
     */
    private int initCode;
    private String initMsg;
    /**
     * A pending model stays until its result method takes it, and a later call of the same kind
     * replaces it.
     */
    private SJH5BridgeModel loginModel;
    private SJH5BridgeModel logoutModel;
    private SJH5BridgeModel payModel;

    private SJSDKPlugin() {
    }

    public static SJSDKPlugin getInstance() {
        if (instance == null) {
            instance = new SJSDKPlugin();
        }
        return instance;
    }

    public void initSDK(Activity activity) {
        this.activity = activity;
        SJSDK.getInstance().init(activity);
    }

    // ---------- page calls ----------

    public void initResult(SJH5BridgeModel model) {
        initModel = model;
        // The channel's init usually finishes before the page asks.
        if (initCode != 0) {
            // The stored result is replayed with keep=true, so the same callback can still receive
            // later events.
            callback(model, initCode, initMsg, true);
        }
    }

    public void login(SJH5BridgeModel model) {
        // Stored before the channel call, so onLoginResult finds it, or onLogout if the login ends
        // in a logout.
        loginModel = model;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                SJUser.getInstance().login();
            }
        });
    }

    public void logout(SJH5BridgeModel model) {
        logoutModel = model;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                SJUser.getInstance().logout();
            }
        });
    }

    public void submitExtendData(SJH5BridgeModel model, String extraData) {
        final SJUserExtraData data;
        try {
            // A parse error, or a null result such as from empty input, is answered with -1, which
            // callback reports as a failure.
            data = JSON.parseObject(extraData, SJUserExtraData.class);
        } catch (Exception e) {
            callback(model, -1, "extra data error: " + e.getMessage(), false);
            return;
        }
        if (data == null) {
            callback(model, -1, "extra data empty", false);
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                SJUser.getInstance().submitExtraData(data);
            }
        });
        // Success is answered right after the submit is queued, without waiting for the channel's
        // own outcome.
        callback(model, 0, "submit success", false);
    }

    public void pay(SJH5BridgeModel model, String payInfo) {
        final SJPayParams params;
        try {
            params = JSON.parseObject(payInfo, SJPayParams.class);
        } catch (Exception e) {
            // Bad input uses 13, the pay failure code, so the page sees the same error status as a
            // failed payment.
            callback(model, 13, "pay params error: " + e.getMessage(), false);
            return;
        }
        if (params == null) {
            callback(model, 13, "pay params empty", false);
            return;
        }
        // Set only after parsing succeeds, so a rejected request leaves any earlier pay call's
        // model in place.
        payModel = model;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                SJPay.getInstance().pay(params);
            }
        });
    }

    public void exit(SJH5BridgeModel model) {
        // Answered before the channel exits, so the page gets its reply while it is still running.
        callback(model, 0, "exit", false);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                SJUser.getInstance().exit();
            }
        });
    }

    /**
     * {"id":1,"title":"..","content":"..","delay":60}: shows the notification after delay seconds.
     */
    public void addLocalNotification(SJH5BridgeModel model, String notificationStr) {
        try {
            JSONObject json = new JSONObject(notificationStr);
            // The id is required (a missing one throws and is answered with -1). It is also the
            // PendingIntent request code, so the same id later replaces or cancels this alarm.
            int id = json.getInt("id");
            Context ctx = activity.getApplicationContext();
            Intent intent = new Intent(ctx, SJNotificationReceiver.class);
            intent.putExtra(SJNotificationReceiver.EXTRA_ID, id);
            intent.putExtra(SJNotificationReceiver.EXTRA_TITLE, json.optString("title"));
            intent.putExtra(SJNotificationReceiver.EXTRA_CONTENT, json.optString("content"));
            PendingIntent pi = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            // delay is in seconds and is 0 when absent; delay 60 sets the alarm 60000 ms from now.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + json.optLong("delay") * 1000, pi);
            // The id is recorded so cancelAllLocalNotification can find every alarm still
            // scheduled.
            Set<String> ids = getNotificationIds(ctx);
            ids.add(String.valueOf(id));
            saveNotificationIds(ctx, ids);
            // On success the answer's msg is the id as text, e.g. "1".
            callback(model, 0, String.valueOf(id), false);
        } catch (Exception e) {
            callback(model, -1, "notification error: " + e.getMessage(), false);
        }
    }

    public void cancelNotificationById(SJH5BridgeModel model, String notificationId) {
        try {
            // Surrounding spaces are allowed, so " 7 " cancels 7. A non-number or null id is
            // caught and answered with -1 and the raw input.
            int id = Integer.parseInt(notificationId.trim());
            Context ctx = activity.getApplicationContext();
            cancelNotification(ctx, id);
            Set<String> ids = getNotificationIds(ctx);
            ids.remove(String.valueOf(id));
            saveNotificationIds(ctx, ids);
            callback(model, 0, String.valueOf(id), false);
        } catch (Exception e) {
            callback(model, -1, "notification id error: " + notificationId, false);
        }
    }

    public void cancelAllLocalNotification(SJH5BridgeModel model) {
        Context ctx = activity.getApplicationContext();
        // Ids are only stored by addLocalNotification from an int, so parsing them back succeeds.
        for (String id : getNotificationIds(ctx)) {
            cancelNotification(ctx, Integer.parseInt(id));
        }
        saveNotificationIds(ctx, new HashSet<String>());
        callback(model, 0, "cancel all", false);
    }

    public void deviceInfo2JS(SJH5BridgeModel model) {
        Context ctx = activity.getApplicationContext();
        SJDeviceInfo info = new SJDeviceInfo();
        info.setAppVersionCode(KTMobileUtil.getAppVersion(ctx, KTMobileUtil.VersionType.VERSIONCODE));
        info.setChannel(SJSDK.getInstance().getPChannel());
        info.setAndroidId(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
        info.setDeviceType(Build.MODEL);
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setOsType("android");
        info.setNetType(KTMobileUtil.getCurrentNetType(ctx));
        info.setIp(SJSDK.getInstance().getNetIP());
        info.setCarrier(KTMobileUtil.getOperatorName(ctx));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // totalMem is in bytes, so this gives megabytes: 4294967296 bytes becomes "4096".
        info.setDeviceRam(String.valueOf(memoryInfo.totalMem / (1024 * 1024)));
        info.setImei(MiroRixDeviceUtil.getDeviceID(ctx));
        // Unlike callback, the answer is the device info object itself, serialized to JSON, and
        // the callback is closed afterwards.
        JSUtil.execCallback(model.getiWebview(), model.getCallbackId(), JSON.toJSONString(info), JSUtil.OK, true, false);
    }

    // ---------- results from SJSDK ----------

    public void onInitResult(int code, String msg) {
        // Stored before answering, so a page that asks later through initResult still gets it.
        initCode = code;
        initMsg = msg;
        if (initModel != null) {
            callback(initModel, code, msg, true);
        }
    }

    public void onLoginResult(int code, String msg) {
        // Cleared before answering, so later events with no login pending go to the init callback.
        SJH5BridgeModel model = loginModel;
        loginModel = null;
        answer(model, code, msg);
    }

    public void onSwitchAccount(int code, String msg) {
        // The page never asks for a switch, so it goes to the init callback, or only to the log
        // when there is none.
        answer(null, code, msg);
    }

    public void onLogout(int code) {
        // A logout result answers the logout call; a login that ended in a logout answers the login.
        SJH5BridgeModel model = logoutModel != null ? logoutModel : loginModel;
        // When both models are null, this branch runs and answer falls through to the init
        // callback.
        if (model == logoutModel) {
            logoutModel = null;
        } else {
            loginModel = null;
        }
        // Code 10 is reported as success. Any other code, e.g. 11, gets "logout failed", and 11 is
        // also in callback's failure list.
        answer(model, code, code == 10 ? "logout success" : "logout failed");
    }

    public void onPayResult(int code, String msg) {
        SJH5BridgeModel model = payModel;
        payModel = null;
        answer(model, code, msg);
    }

    // ---------- lifecycle ----------

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This and the lifecycle methods below forward each Activity event unchanged to SJSDK;
        // they only take effect if the host activity calls them from its matching callbacks.
        SJSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SJSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onCreate(Bundle savedInstanceState) {
        SJSDK.getInstance().onCreate(savedInstanceState);
    }

    public void onStart() {
        SJSDK.getInstance().onStart();
    }

    public void onRestart() {
        SJSDK.getInstance().onRestart();
    }

    public void onResume() {
        SJSDK.getInstance().onResume();
    }

    public void onPause() {
        SJSDK.getInstance().onPause();
    }

    public void onStop() {
        SJSDK.getInstance().onStop();
    }

    public void onDestroy() {
        SJSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        SJSDK.getInstance().onNewIntent(intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        SJSDK.getInstance().onSaveInstanceState(outState);
    }

    // ---------- helpers ----------

    // The waiting call gets the answer; with none, the page's init callback does.
    private void answer(SJH5BridgeModel model, int code, String msg) {
        if (model != null) {
            callback(model, code, msg, false);
        } else if (initModel != null) {
            callback(initModel, code, msg, true);
        } else {
            Log.d(TAG, "no page callback for code " + code);
        }
    }

    private void callback(SJH5BridgeModel model, int code, String msg, boolean keep) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // A null msg is sent as an empty string, so the page always sees both keys.
            json.put("msg", msg == null ? "" : msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 4 and 5 login, 11 logout, 13 pay and -1 are failures
        boolean failed = code == 4 || code == 5 || code == 11 || code == 13 || code < 0;
        // The last argument is keep: false closes a call's callback after this answer, and true
        // leaves it open. For example, code 0 is sent with OK and code 13 with ERROR.
        JSUtil.execCallback(model.getiWebview(), model.getCallbackId(), json.toString(),
                failed ? JSUtil.ERROR : JSUtil.OK, true, keep);
    }

    // The runtime calls features off the UI thread; the channel's screens need it.
    private void runOnUi(Runnable runnable) {
        // activity is null only before initSDK, and the work then runs on the current thread.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    private static Set<String> getNotificationIds(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NOTIFICATION, Context.MODE_PRIVATE);
        // A copy is returned, so callers can edit it without touching the set held by the
        // preferences.
        return new HashSet<String>(prefs.getStringSet("ids", new HashSet<String>()));
    }

    private static void saveNotificationIds(Context ctx, Set<String> ids) {
        // The new set replaces the old one whole, and apply writes it asynchronously.
        ctx.getSharedPreferences(PREFS_NOTIFICATION, Context.MODE_PRIVATE).edit().putStringSet("ids", ids).apply();
    }

    private static void cancelNotification(Context ctx, int id) {
        Intent intent = new Intent(ctx, SJNotificationReceiver.class);
        // FLAG_NO_CREATE looks up an existing pending broadcast without making a new one. Extras
        // do not take part in intent matching, so this bare intent with the same request code
        // matches the one addLocalNotification made. A null result means no alarm is pending for
        // that id.
        PendingIntent pi = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_NO_CREATE);
        if (pi != null) {
            ((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
            // The alarm and the PendingIntent are both cancelled, and the next line also removes a
            // notification that is already shown.
            pi.cancel();
        }
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
