/*
 * Holds the SDK's shared state in one lazily created instance. onAppAttachBaseContext must run
 * first, because it loads the plugin map and the config that init and every getter depend on.
 * Application events fan out to listener classes built by name from the config, and activity
 * events go to the registered adapters, with analytics told of resume and pause first. Channel
 * results are logged, login and switch results update the stored user id and token, and every
 * result is forwarded to SJSDKPlugin.
 */
package com.mirorix.sj.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mirorix.h5pluseproject.plugins.SJSDKPlugin;
import com.mirorix.ktanalytics.util.KTConstantsUtil;
import com.mirorix.ktanalytics.util.KTMobileUtil;
import com.mirorix.sj.bean.SJSDKParams;
import com.mirorix.sj.callinterface.IApplicationListener;
import com.mirorix.sj.callinterfaceimpl.ActivityCallbackAdapter;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.plugin.PluginFactory;
import com.mirorix.sj.plugin.SJAnalytics;
import com.mirorix.sj.plugin.SJPay;
import com.mirorix.sj.plugin.SJUser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton at the centre of the SJ platform: it loads the config and plugins, forwards the
 * application and activity lifecycle, and hands the channel's results to the page's plugin.
 */
public class SJSDK {

    private static final String TAG = "SJSDK";
    /**
     * Set by the first getInstance call with no locking; every later call returns the same object.
     */
    private static SJSDK instance;

    private Application application;
    /**
     * The activity given to init, and null before it; PluginFactory.initPlugin passes it to every
     * plugin constructor.
     */
    private Activity context;
    /**
     * Starts as an empty config, so each getter returns "", 0 or false until
     * onAppAttachBaseContext replaces it.
     */
    private SJSDKParams developInfo = new SJSDKParams();
    private final List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>();
    /**
     * Adapters are called in registration order, once each, since setActivityCallback skips an
     * equal adapter that is already listed.
     */
    private final List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<ActivityCallbackAdapter>();
    /**
     * Set only by keepLoginUser, on codes 3 and 8; onLogout leaves both values as they are.
     */
    private String sdkUserID = "";
    private String sdkToken = "";

    private SJSDK() {
    }

    public static SJSDK getInstance() {
        if (instance == null) {
            instance = new SJSDK();
        }
        return instance;
    }

    // ---------- application ----------

    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
        // The plugin map must be loaded before init, because initPlugin looks up plugin classes by
        // type in it.
        PluginFactory.getInstance().loadPluginInfo(base);
        developInfo = PluginFactory.getInstance().getSDKParams(base);
        // Clearing both lists makes a repeated attach rebuild the listeners instead of adding
        // duplicates; adapters registered earlier are dropped as well.
        applicationListeners.clear();
        activityCallbacks.clear();
        // SJ_APPLICATION_PROXY_NAME: one or more IApplicationListener class names, comma separated.
        for (String name : developInfo.getString("SJ_APPLICATION_PROXY_NAME").split(",")) {
            // A missing key splits into one empty piece, since "".split(",") gives [""], and that
            // piece is skipped, so no listener is made.
            if (name.trim().isEmpty()) {
                continue;
            }
            try {
                // Each name needs a public no-argument constructor and must implement
                // IApplicationListener; one that fails is printed and skipped while later names
                // still load, so "a.B, c.D" tries a.B and then c.D.
                applicationListeners.add((IApplicationListener) Class.forName(name.trim()).newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Listeners receive the base context only after all of them exist, in config order.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    public void onAppCreate(Application application) {
        this.application = application;
        // Only listeners built in onAppAttachBaseContext are called; without that call the list is
        // empty and nothing happens.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate();
        }
    }

    // ---------- activity ----------

    /**
     * Called by the main activity: the user plugin (which starts the channel's init), the pay
     * plugin and the analytics plugins are created with this activity.
     */
    public void init(Activity activity) {
        // Stored before any plugin is made, because PluginFactory.initPlugin passes getContext()
        // to each constructor; if it were set later, plugins would get null.
        this.context = activity;
        // the public IP that getNetIP reports (sent with each order request)
        KTMobileUtil.initWebIP();
        SJUser.getInstance().init();
        SJPay.getInstance().init();
        SJAnalytics.getInstance().init(activity);
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        // contains compares with equals, so adding the same adapter twice still gives one call per
        // event.
        if (!activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    public Activity getContext() {
        return context;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onRestart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onResume() {
        // Analytics hears of resume before the adapters do; if init has not run, context is passed
        // as null.
        SJAnalytics.getInstance().onResume(context);
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause() {
        // Pause also reaches analytics first, then each adapter in registration order.
        SJAnalytics.getInstance().onPause(context);
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onNewIntent(Intent newIntent) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onNewIntent(newIntent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onSaveInstanceState(outState);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onWindowFocusChanged(hasFocus);
        }
    }

    public void onBackPressed() {
    }

    // ---------- results from the channel ----------

    public void onInitResult(int code, String msg) {
        Log.d(TAG, "onInitResult code=" + code + " msg=" + msg);
        SJSDKPlugin.getInstance().onInitResult(code, msg);
    }

    public void onLoginResult(int code, String msg) {
        Log.d(TAG, "onLoginResult code=" + code + " msg=" + msg);
        // The user is stored before the page is told, so the page's handler already sees the new
        // getSDKUserID and getSdkToken.
        keepLoginUser(code, msg);
        SJSDKPlugin.getInstance().onLoginResult(code, msg);
    }

    public void onSwitchAccount(int code) {
        // With msg "" a code 8 cannot be parsed: new JSONObject("") throws, the error is printed,
        // and the previous user stays.
        onSwitchAccount(code, "");
    }

    public void onSwitchAccount(int code, String msg) {
        Log.d(TAG, "onSwitchAccount code=" + code + " msg=" + msg);
        keepLoginUser(code, msg);
        SJSDKPlugin.getInstance().onSwitchAccount(code, msg);
    }

    public void onLogout(int code) {
        Log.d(TAG, "onLogout code=" + code);
        SJSDKPlugin.getInstance().onLogout(code);
    }

    public void onPayResult(int code, String msg) {
        Log.d(TAG, "onPayResult code=" + code + " msg=" + msg);
        SJSDKPlugin.getInstance().onPayResult(code, msg);
    }

    // Codes 3 (login) and 8 (switched) carry {"username","timestamp","token"}.
    private void keepLoginUser(int code, String msg) {
        // Any other code leaves sdkUserID and sdkToken unchanged.
        if (code != 3 && code != 8) {
            return;
        }
        try {
            // Text that is not a JSON object throws and changes nothing, and a missing key gives
            // "" through optString; for example, {"username":"u1","token":"t1"} stores u1 and t1.
            JSONObject json = new JSONObject(msg);
            sdkUserID = json.optString("username");
            sdkToken = json.optString("token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------- params ----------

    public SJSDKParams getSDKParams() {
        return developInfo;
    }

    public int getAppID() {
        // A missing or non-numeric SJ_APPID reads as 0.
        return developInfo.getInt("SJ_APPID");
    }

    public String getAppKey() {
        return developInfo.getString("SJ_APPKEY");
    }

    public String getPrivateKey() {
        return developInfo.getString("SJ_PAY_PRIVATEKEY");
    }

    /** The config's server URL; the system property sj.server.url overrides it when set. */
    public String getSJServerURL() {
        // The config value is used only when the property is absent; a property set to "" wins and
        // yields just "/".
        String url = System.getProperty("sj.server.url", developInfo.getString("SJ_SERVER_URL"));
        // Adds one trailing slash only when it is missing, so "x/api" becomes "x/api/" and
        // "x/api/" is kept as it is.
        return url.endsWith("/") ? url : url + "/";
    }

    public boolean isTestUrl() {
        return developInfo.getBoolean("SJ_IS_TEST");
    }

    public String getPChannel() {
        return developInfo.getString("SJ_PCHANNEL");
    }

    public String getVersion() {
        return developInfo.getString("SJ_VERSION");
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    // Nothing in the project gives the SJ user id or extension; they are sent empty.
    public String getSjUserID() {
        return "";
    }

    public String getSjExtension() {
        return "";
    }

    /** The device's public IP as the analytics lookup found it, or "" before it is known. */
    public String getNetIP() {
        // A null NET_IP is mapped to "", so order params built from it never hold null.
        return KTConstantsUtil.NET_IP == null ? "" : KTConstantsUtil.NET_IP;
    }
}
