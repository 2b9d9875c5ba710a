/*
 * Launches MainActivity under Robolectric with the local server up, and checks what startup set up
 * from the config: the application class, the splash dialog, the user and pay plugins, the start
 * URL and the CS master SDK lifecycle calls. start() returns the newest page web view. The second
 * test passes that page to the bridge's init and reads the answer that JSUtil recorded.
 */
package com.mirorix.h5pluseproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lib.csmaster.sdk.CSMasterSDK;
import com.mirorix.h5pluseproject.plugins.CustomDialog;
import com.mirorix.sj.platform.SJApplication;
import com.mirorix.sj.plugin.SJPay;
import com.mirorix.sj.plugin.SJUser;
import com.sj.sdk.CS9377Pay;
import com.sj.sdk.CS9377User;

import io.dcloud.common.util.JSUtil;
import io.dcloud.feature.internal.sdk.SDK;

import java.lang.reflect.Field;
import java.util.List;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The local server is started before the activity, because the start page is served from it.
     */
    private SDK.PageWebview start() {
        LocalServer.get();
        Robolectric.buildActivity(MainActivity.class).setup();
        List<SDK.PageWebview> webviews = SDK.getWebviews();
        // The last registered web view is taken as this launch's page.
        return webviews.get(webviews.size() - 1);
    }

    @Test
    public void startsWithThePluginsFromTheConfig() throws Exception {
        SDK.PageWebview page = start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof SJApplication);
        // the splash from the assets, shown at start and closed once the page had loaded
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // application proxy from the config, attached before it was created
        assertTrue(WebViewCacheInterceptorInst.getInstance().isInited());
        assertTrue(SJUser.getInstance().getPlugin() instanceof CS9377User);
        // The field is read by reflection to check which pay plugin the config chose.
        Field payPlugin = SJPay.class.getDeclaredField("payPlugin");
        payPlugin.setAccessible(true);
        assertTrue(payPlugin.get(SJPay.getInstance()) instanceof CS9377Pay);
        assertEquals("http://localhost:8080/h5/index.html", page.url);
        // CS_IS_LANDSCAPE=false in the config
        assertFalse(CSMasterSDK.getInstance().getConfig().isLandscape());
        List<String> calls = CSMasterSDK.getInstance().calls;
        // containsAll checks presence only, not order or count; the message lists the actual calls
        // on failure.
        assertTrue(calls.toString(), calls.containsAll(List.of("initApplication", "setFloatViewSwitchAccountListener",
                "initGameActivity", "onCreate", "onStart", "onResume")));
    }

    @Test
    public void pageInitIsAnsweredWithCode1() throws Exception {
        SDK.PageWebview page = start();
        // Callbacks pile up in one list, so the new answer is found at the index after this count.
        int before = JSUtil.getCallbacks().size();

        new SJSDKH5Bridge().init(page, new JSONArray().put("cb-init"));

        List<JSUtil.Callback> callbacks = JSUtil.getCallbacks();
        assertEquals(before + 1, callbacks.size());
        JSUtil.Callback answer = callbacks.get(before);
        assertEquals("cb-init", answer.callbackId);
        assertEquals(JSUtil.OK, answer.status);
        // keep must be true so that the same callback id can be answered again later.
        assertTrue(answer.keep);
        assertEquals(1, new JSONObject(answer.message).getInt("code"));
        // The answer also reached the page as evaluated script that names the callback id in
        // quotes.
        assertTrue(page.evaluated.get(page.evaluated.size() - 1).contains("'cb-init'"));
    }
}
