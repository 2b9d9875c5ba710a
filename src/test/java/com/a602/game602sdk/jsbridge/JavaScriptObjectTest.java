/*
 * Checks the JavaScript bridge that the customer-service page's web view exposes under the name
 * AndroidObject. Toasts and clipboard copies, the device and SDK values, and navigation to the
 * phone-binding screen are each checked on the page. The dial call is checked before and after the
 * CALL_PHONE permission is granted. The page can also start real-name verification on the game
 * activity, report a successful payment to the game's receiver, and close itself.
 */
package com.a602.game602sdk.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.a602.game602sdk.Game602Application;
import com.a602.game602sdk.GameHost;
import com.a602.game602sdk.Player;
import com.a602.game602sdk.activity.CusServersActivity;
import com.a602.game602sdk.activity.SetPhoneNumActivity;
import com.a602.game602sdk.activity.SetRealNameActivity;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class)
public class JavaScriptObjectTest {

    @Test
    public void pageCallsOfTheCustomerServiceScreen() {
        GameHost game = Player.login(false);
        CusServersActivity page = Robolectric.buildActivity(CusServersActivity.class,
                new Intent(game.activity, CusServersActivity.class).putExtra("title", "客服")).setup().get();
        WebView web = page.findViewById(CommonUtils.getVId(page, "web_view"));
        // The page URL is the customer-service address with the session's login token and game id
        // 1001 appended as query parameters.
        assertEquals(UrlUtils.GET_CUS_SERVER_INFOR + "?login_token=" + ToolsBeanUtils.getIntence().getGameUserBean().getLogin_token()
                + "&game_id=1001", shadowOf(web).getLastLoadedUrl());
        // The bridge object is fetched from the shadow web view, so its methods are called as the
        // page script would call them.
        JavaScriptObject js = (JavaScriptObject) shadowOf(web).getJavascriptInterface("AndroidObject");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);

        js.showToast("你好");
        // Bridge methods post their work to the main thread, so the looper is idled before each
        // toast or clipboard check.
        GameHost.idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // copyText and copyOrder both put plain text on the primary clip and differ only in their
        // toast.
        js.copyText("6020000");
        GameHost.idle();
        assertEquals("礼包卡号已复制", ShadowToast.getTextOfLatestToast());
        assertEquals("6020000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        js.copyOrder("o1");
        GameHost.idle();
        assertEquals("订单信息已复制", ShadowToast.getTextOfLatestToast());
        assertEquals("o1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(CommonUtils.getDeviceId(page), js.getDeviceId());
        assertEquals(CommonUtils.SDK_VERSION, js.getSDKVersion());

        js.bindMobile();
        GameHost.idle();
        assertEquals(SetPhoneNumActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Without the permission, the first call only requests CALL_PHONE and starts nothing.
        js.callNumber("4000000000");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, the same call starts a dial intent whose data is the tel:
        // URI of the number.
        js.callNumber("4000000000");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getData());

        // Empties the page's queue of started activities, so the verification screen can only show
        // up on the game activity's queue below.
        shadowOf(page).clearNextStartedActivities();
        // Verification is started for a result from the game activity, not from the
        // customer-service page.
        js.callRealName();
        GameHost.waitFor(() -> shadowOf(game.activity).peekNextStartedActivityForResult() != null);
        assertEquals(SetRealNameActivity.class.getName(),
                shadowOf(game.activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The payment success goes out as a PAY_SUCSESS action to the game's receiver.
        js.paySuccess();
        GameHost.idle();
        assertTrue(game.receiver.actions.contains(CommonUtils.PAY_SUCSESS));
        js.closeView();
        GameHost.idle();
        assertTrue(page.isFinishing());
    }
}
