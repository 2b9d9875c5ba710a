/*
 * Starts the H5 app under Robolectric and acts as its page. The application is created from the
 * manifest, and the SJ config and web view cache state it set up are printed. MainActivity is then
 * built, the newest page web view is taken from SDK.getWebviews(), and SJSDKH5Bridge init, login
 * and pay are called as the page would call them, each with a callback id. The pay order goes to
 * the local server at /pay/getOrderId and its answer arrives off the main thread, so the test
 * polls until the cb-pay callback is recorded. Finally it prints the order parameters, the pay
 * info CSMasterSDK received, every callback and the evaluated JS.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.mirorix.h5pluseproject.MainActivity;
import com.mirorix.h5pluseproject.SJSDKH5Bridge;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.plugin.SJPay;
import com.mirorix.sj.plugin.SJUser;

import io.dcloud.common.util.JSUtil;
import io.dcloud.feature.internal.sdk.SDK;

import java.lang.reflect.Field;

import localserver.LocalServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/** Starts the H5 app (SJApplication + MainActivity) and acts as its page. */
@RunWith(RobolectricTestRunner.class)
public class H5AppExample {

    @Test
    public void start() throws Exception {
        LocalServer server = LocalServer.get();
        System.out.println("== H5 app, local server at " + server.url());
        // Printing the class name shows which application class Robolectric created for this run.
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        SJSDK sdk = SJSDK.getInstance();
        System.out.println("SJ config: appid=" + sdk.getAppID() + " pchannel=" + sdk.getPChannel()
                + " version=" + sdk.getVersion() + " server=" + sdk.getSJServerURL());
        System.out.println("application proxy (web view cache) inited: "
                + WebViewCacheInterceptorInst.getInstance().isInited());

        // setup runs create, start and resume, so the page web view exists afterwards.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("activity started: " + activity.getClass().getName());
        // The last registered web view is taken as the page that called the bridge.
        SDK.PageWebview page = SDK.getWebviews().get(SDK.getWebviews().size() - 1);
        System.out.println("page web view: " + page.url + " (appid " + page.appid + ")");
        // payPlugin is a private field, read by reflection only to print which pay plug-in class
        // the config loaded.
        Field payPlugin = SJPay.class.getDeclaredField("payPlugin");
        payPlugin.setAccessible(true);
        System.out.println("plug-ins from SJ_plugin_config.xml: user="
                + SJUser.getInstance().getPlugin().getClass().getName()
                + " pay=" + payPlugin.get(SJPay.getInstance()).getClass().getName());
        System.out.println("CSMasterSDK received: " + CSMasterSDK.getInstance().calls);

        SJSDKH5Bridge bridge = new SJSDKH5Bridge();
        System.out.println("page calls SJSDKH5Bridge.init(\"cb-init\")");
        // The first array element is the callback id; results are recorded under it in JSUtil's
        // callbacks.
        bridge.init(page, new JSONArray().put("cb-init"));
        System.out.println("page calls SJSDKH5Bridge.login(\"cb-login\")");
        bridge.login(page, new JSONArray().put("cb-login"));
        // The order is passed to pay as JSON text in the second array slot.
        String order = "{\"productId\":\"p1\",\"productName\":\"gems\",\"productDesc\":\"60 gems\",\"price\":6,"
                + "\"ratio\":10,\"coinNum\":60,\"roleId\":\"r7\",\"roleName\":\"hero\",\"roleLevel\":12,"
                + "\"serverId\":\"3\",\"serverName\":\"s3\",\"extension\":\"cp-ext\"}";
        System.out.println("page calls SJSDKH5Bridge.pay(\"cb-pay\", " + order + ")");
        bridge.pay(page, new JSONArray().put("cb-pay").put(order));
        // the order request goes to the local server; its answer comes back on OkHttp's thread
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && JSUtil.getCallbacks().stream().noneMatch(c -> c.callbackId.equals("cb-pay")); Thread.sleep(20)) {
            // Idling lets answers posted to the main looper run; the 20 ms sleep in the loop
            // update gives the HTTP thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (LocalServer.Request request : server.received("/pay/getOrderId")) {
            System.out.println("SJ server received /pay/getOrderId: " + request.params);
        }
        CSMasterCpPayInfo payInfo = CSMasterSDK.getInstance().lastPayInfo;
        // lastPayInfo stays null if the pay call never reached CSMasterSDK; printing is then
        // skipped.
        if (payInfo != null) {
            System.out.println("CSMasterSDK.doPayBySDK: amount=" + payInfo.getAmount() + " extraData="
                    + payInfo.getExtraData() + " (the stand-in answers unpaid)");
        }
        // Expected to hold cb-init and cb-login, and cb-pay once the order answer came back within
        // the wait.
        for (JSUtil.Callback callback : JSUtil.getCallbacks()) {
            System.out.println("page received: " + callback);
        }
        System.out.println("JS handed to the page: " + page.evaluated);
    }
}
