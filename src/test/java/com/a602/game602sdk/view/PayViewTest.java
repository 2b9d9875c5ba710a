/*
 * Checks the pay dialog the SDK opens for an order after a password login. @Before makes a fresh
 * account, logs in and pays. Each check then looks up the newest shown dialog that contains
 * pay_web_view. Navigation is simulated by calling the web view's client directly, and app checks
 * are satisfied by installing package entries in the shadow package manager. The checks cover the
 * payCenter POST, cancel and error paths, app pay links, the bridge's success call, and the H5
 * route through WebPayActivity.
 */
package com.a602.game602sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.a602.game602sdk.Game602Application;
import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.GameHost;
import com.a602.game602sdk.activity.WebPayActivity;
import com.a602.game602sdk.jsbridge.JavaScriptObject;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class, shadows = PostingWebView.class)
public class PayViewTest {
    private GameHost game;

    /** Registers an account on the server and logs in with it through the login view, until the notice has come. */
    public static void logIn(GameHost game) {
        // The name is made from System.nanoTime() modulo 1e9, so each run registers a fresh
        // account. For example, a remainder of 123456789 gives pay123456789.
        game.passwordLogin("pay" + System.nanoTime() % 1_000_000_000L, "secret6");
    }

    @Before
    public void logInAndPay() {
        // The local server is started before the GameHost is built.
        LocalServer.get();
        game = new GameHost().init();
        Game602Sdk.getIntence().login(false);
        logIn(game);
        HashMap<String, String> order = new HashMap<>();
        order.put("subject", "60元宝");
        order.put("total_fee", "600.0");
        order.put("game_sn", "S6-1");
        // A null game_param is sent as an empty value by the form encoder.
        order.put("game_param", null);
        Game602Sdk.getIntence().pay(order);
    }

    private Dialog payDialog() {
        // When more than one matching dialog is shown, the last one in the list wins, and the
        // result is null if none matches.
        Dialog pay = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(CommonUtils.getVId(game.activity, "pay_web_view")) != null) {
                pay = d;
            }
        }
        return pay;
    }

    private WebView web() {
        return (WebView) game.view(payDialog(), "pay_web_view");
    }

    /** The page navigates to the URL: the web view asks its client first. */
    private boolean navigate(String url) {
        // A main-frame GET with a user gesture, which is what a link click on the page looks like.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        // The result is true when the client handled the URL itself instead of letting the web
        // view load it.
        boolean handled = shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), request);
        GameHost.idle();
        return handled;
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Adds the package to the shadow package manager so installed-app checks can find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void payPostsTheOrderToThePayCentreAndBackCancels() {
        // Takes the last payCenter request the server received, which is the one this setup's pay
        // made.
        LocalServer.Request post = game.server.received("/order/payCenter").get(game.server.received("/order/payCenter").size() - 1);
        assertEquals(ToolsBeanUtils.getIntence().getGameUserBean().getUser_id(), post.param("user_id"));
        assertEquals(ToolsBeanUtils.getIntence().getGameUserBean().getLogin_token(), post.param("login_token"));
        assertEquals("1001", post.param("game_id"));
        assertEquals(CommonUtils.getDeviceId(game.activity), post.param("device_number"));
        assertEquals("600.0", post.param("total_fee"));
        assertEquals("S6-1", post.param("game_sn"));
        // The posted page holds a script call back into the bridge's paySuccess_V2.
        assertTrue(((PostingWebView) Shadow.extract(web())).postedPage.contains("AndroidObject.paySuccess_V2()"));

        Dialog pay = payDialog();
        // Back closes the dialog and sends PAY_CANCEL to the game's receiver.
        game.view(pay, "iv_public_back").performClick();
        GameHost.idle();
        assertFalse(pay.isShowing());
        assertTrue(game.receiver.actions.contains(CommonUtils.PAY_CANCEL));

        // no pay parameters: a hint, and back still cancels
        game.receiver.actions.clear();
        // An empty order still opens the dialog, with an error toast, and back still cancels.
        Game602Sdk.getIntence().pay(new HashMap<>());
        assertEquals("支付参数错误", ShadowToast.getTextOfLatestToast());
        game.view(payDialog(), "iv_public_back").performClick();
        GameHost.idle();
        assertTrue(game.receiver.actions.contains(CommonUtils.PAY_CANCEL));
    }

    @Test
    public void payAppLinksOpenTheAppWhenInstalledElseToast() {
        // Pay links are claimed by the client even when the app is missing, and the user gets a
        // toast naming the app.
        assertTrue(navigate("weixin://wap/pay?order_id=1"));
        assertEquals("未检测到微信客户端,请安装后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(navigate("alipays://platformapi/startapp?order_id=1"));
        assertEquals("未检测到支付宝客户端,请安装后重试", ShadowToast.getTextOfLatestToast());

        // Once the package is present, the link is opened as an ACTION_VIEW intent carrying the
        // same URL.
        install("com.tencent.mm");
        navigate("weixin://wap/pay?order_id=2");
        Intent opened = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("weixin://wap/pay?order_id=2", opened.getDataString());
    }

    @Test
    public void pageReportsPaySuccess() {
        ((JavaScriptObject) shadowOf(web()).getJavascriptInterface("AndroidObject")).paySuccess_V2();
        GameHost.idle();
        assertTrue(game.receiver.actions.contains(CommonUtils.PAY_SUCSESS));
        assertFalse(game.receiver.actions.contains(CommonUtils.PAY_CANCEL));
    }

    @Test
    public void h5PayOpensWebPayWithoutAlipayAndTheUnpaidAnswerLoadsTheCancelPage() {
        // An H5 pay address on the local server.
        String h5 = game.server.url() + "/order/alipay?order_id=7&total_fee=600.0";
        // Without Alipay installed the client claims the URL and starts WebPayActivity, which
        // loads the same address.
        assertTrue(navigate(h5));
        Intent started = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), started.getComponent().getClassName());
        WebPayActivity webPay = Robolectric.buildActivity(WebPayActivity.class, started).setup().get();
        WebView payWeb = webPay.findViewById(CommonUtils.getVId(webPay, "pay_web_view"));
        assertEquals(h5, shadowOf(payWeb).getLastLoadedUrl());
        // After a successful page load the title reads 支付 and the no-network layout is hidden.
        shadowOf(payWeb).performSuccessfulPageLoadClientCallbacks();
        assertEquals("支付", ((TextView) webPay.findViewById(CommonUtils.getVId(webPay, "tv_public_title"))).getText().toString());
        assertEquals(View.GONE, webPay.findViewById(CommonUtils.getVId(webPay, "lin_web_load_pay_wifi")).getVisibility());

        // With Alipay installed the same address takes another route, which ends with the pay
        // dialog's web view loading the cancel page, and no success is reported.
        install("com.eg.android.AlipayGphone");
        navigate(h5);
        GameHost.waitFor(() -> UrlUtils.PAY_CANCLE.equals(shadowOf(web()).getLastLoadedUrl()));
        assertFalse(game.receiver.actions.contains(CommonUtils.PAY_SUCSESS));
    }
}
