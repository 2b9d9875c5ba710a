package examples;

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
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        SJSDK sdk = SJSDK.getInstance();
        System.out.println("SJ config: appid=" + sdk.getAppID() + " pchannel=" + sdk.getPChannel()
                + " version=" + sdk.getVersion() + " server=" + sdk.getSJServerURL());
        System.out.println("application proxy (web view cache) inited: "
                + WebViewCacheInterceptorInst.getInstance().isInited());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("activity started: " + activity.getClass().getName());
        SDK.PageWebview page = SDK.getWebviews().get(SDK.getWebviews().size() - 1);
        System.out.println("page web view: " + page.url + " (appid " + page.appid + ")");
        Field payPlugin = SJPay.class.getDeclaredField("payPlugin");
        payPlugin.setAccessible(true);
        System.out.println("plug-ins from SJ_plugin_config.xml: user="
                + SJUser.getInstance().getPlugin().getClass().getName()
                + " pay=" + payPlugin.get(SJPay.getInstance()).getClass().getName());
        System.out.println("CSMasterSDK received: " + CSMasterSDK.getInstance().calls);

        System.out.println("page calls SJSDKH5Bridge.init(\"cb-init\")");
        new SJSDKH5Bridge().init(page, new JSONArray().put("cb-init"));
        for (JSUtil.Callback callback : JSUtil.getCallbacks()) {
            System.out.println("page received: " + callback);
        }
        System.out.println("JS handed to the page: " + page.evaluated);
    }
}
