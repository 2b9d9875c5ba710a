/*
 * Drives the S6 activity, user and pay proxies the way a host game would, against GameHost and the
 * local server, recording listener callbacks as strings in events. launch() first destroys any
 * earlier game, then builds a fresh GameHost. It runs creation through the permission screen and
 * forwards that screen's result, so a test can relaunch midway. isAuto and the helper's role info
 * are static, so setUp resets them before each test. The pay test needs a logged-in user and role
 * info before an order is posted.
 */
package com.ma.s602.sdk.api.proxy.s602new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.a602.game602sdk.Game602Application;
import com.a602.game602sdk.GameHost;
import com.a602.game602sdk.activity.PermissionActivity;
import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.view.PayViewTest;
import com.a602.game602sdk.view.PostingWebView;
import com.ma.s602.sdk.api.proxy.config.S602Helper;
import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.entiy.S6User;
import com.ss.android.common.applog.TeaAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class, shadows = PostingWebView.class)
public class S6ProxiesTest {
    /**
     * Listener callbacks in arrival order, as text; each launch clears it.
     */
    private final List<String> events = new ArrayList<>();
    private final S6ActivityProxy activityProxy = new S6ActivityProxy();
    private final S6UserManagerProxy userProxy = new S6UserManagerProxy();
    /**
     * The currently launched game; null until the first launch, replaced on each relaunch.
     */
    private GameHost game;

    private final IInitCallback initCallback = new IInitCallback() {
        public void onInitSuccess() { events.add("initSuccess"); }
        public void onInitFail(String msg) { events.add("initFail " + msg); }
    };
    private final IUserListener userListener = new IUserListener() {
        public void onLoginSuccess(S6User user) { events.add("login " + user.getUserId() + " " + user.getToken()); }
        public void onLogout() { events.add("logout"); }
    };

    @Before
    public void setUp() {
        LocalServer.get();
        // Tests switch the static isAuto off, so it is set back to true before every test.
        S6UserManagerProxy.isAuto = true;
        S602Helper.getInstance().setRoleInfo(null);
    }

    /** A game launch as the host does it: the activity proxy created, the permission screen answered, its result forwarded. */
    private void launch() {
        // Destroys the earlier activity before game is replaced, so a relaunch mid-test leaves
        // only one live activity.
        closeGame();
        events.clear();
        game = new GameHost();
        activityProxy.onCreate(game.activity, initCallback);
        // onCreate is expected to have started the permission screen for a result; its intent and
        // request code are taken from here.
        ShadowActivity.IntentForResult request = shadowOf(game.activity).getNextStartedActivityForResult();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, request.intent).setup().get();
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        // A zeroed int array grants every requested permission, because PERMISSION_GRANTED is 0.
        permission.onRequestPermissionsResult(shadowOf(permission).getLastRequestedPermission().requestCode,
                asked, new int[asked.length]);
        // Init must not answer yet: success is expected only once the result is forwarded below.
        assertTrue(events.isEmpty());
        activityProxy.onActivityResult(game.activity, request.requestCode, shadowOf(permission).getResultCode(), new Intent());
        GameHost.idle();
        userProxy.setUserListener(game.activity, userListener);
    }

    /** The game activity destroyed, as the host forwards it: the SDK's receiver goes. */
    @After
    public void closeGame() {
        if (game != null) {
            activityProxy.onDestroy(game.activity);
        }
    }

    @Test
    public void activityProxyInitAnswersAfterThePermissionResultAndCountsPauseAndResumeOnce() {
        launch();
        // Exactly one init success and no other event.
        assertEquals("[initSuccess]", events.toString());
        TeaAgent.CALLS.clear();
        activityProxy.onPause(game.activity);
        activityProxy.onResume(game.activity);
        // TeaAgent calls are cleared first, so only this pause and resume are seen, each exactly
        // once.
        assertEquals("[onPause, onResume]", TeaAgent.CALLS.toString());
    }

    @Test
    public void userProxyLoginHandsTheUserToTheListener() {
        launch();
        userProxy.onLogin(game.activity);
        PayViewTest.logIn(game);
        GameUserBean user = ToolsBeanUtils.getIntence().getGameUserBean();
        // The latest event must carry the user id and login token that the SDK saved for the
        // logged-in user.
        assertEquals("login " + user.getUser_id() + " " + user.getLogin_token(), events.get(events.size() - 1));
        assertSame(game.activity, S602Helper.getInstance().getActivity());
    }

    @Test
    public void logoutAndSwitchMakeTheNextLoginManual() {
        launch();
        userProxy.onLogin(game.activity);
        PayViewTest.logIn(game);
        // Relaunch after a login: with isAuto still true, the next onLogin is expected to log in
        // by the saved token.
        launch();
        int dialogs = ShadowDialog.getShownDialogs().size();
        userProxy.onLogin(game.activity); // auto: by the saved token, then the notice
        // Waits for both a login event after initSuccess and a dialog shown since the count above.
        GameHost.waitFor(() -> events.size() > 1 && events.get(1).startsWith("login")
                && ShadowDialog.getShownDialogs().size() > dialogs);
        // Token logins so far; the manual login after logout must not add one.
        int byToken = game.server.received("/user/loginByToken").size();

        userProxy.onLogout(game.activity);
        // Logout turns auto login off, so the relaunched login below must go through the dialog.
        assertFalse(S6UserManagerProxy.isAuto);
        game.loginDialog();
        PayViewTest.logIn(game);
        launch();
        userProxy.onLogin(game.activity);
        game.loginDialog();
        // An unchanged count proves that the login after logout skipped the token route.
        assertEquals(byToken, game.server.received("/user/loginByToken").size());

        // Auto is turned back on so that swichLogin alone has to turn it off.
        S6UserManagerProxy.isAuto = true;
        PayViewTest.logIn(game);
        userProxy.swichLogin(game.activity);
        assertFalse(S6UserManagerProxy.isAuto);
        game.loginDialog();
    }

    @Test
    public void payProxyNeedsRoleInfoThenPaysInCentsWithTheOrderId() {
        launch();
        userProxy.onLogin(game.activity);
        PayViewTest.logIn(game);
        S6PayInfo info = new S6PayInfo();
        info.setProductDesc("60元宝");
        info.setProductPrice(6.0f);
        info.setProductCount(2);
        info.setServerId("s1");
        int posted = game.server.received("/order/payCenter").size();
        new S6PayProxy().onPay(game.activity, info);
        // Without role info the pay is refused with a toast, and nothing is posted.
        assertEquals("角色信息为空，请重新提交角色信息！！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(posted, game.server.received("/order/payCenter").size());

        S6RoleInfo role = new S6RoleInfo();
        role.setRoleId("r1");
        role.setRoleName("勇士");
        role.setRoleLevel("9");
        S602Helper.getInstance().setRoleInfo(role);
        new S6PayProxy().onPay(game.activity, info);
        LocalServer.Request order = game.server.received("/order/payCenter").get(posted);
        // Price 6.0 times count 2 is 12, sent as 1200.0 cents.
        assertEquals("1200.0", order.param("total_fee"));
        // The order id that the proxy set on info is the game_sn the server received.
        assertEquals(info.getS6OrderId(), order.param("game_sn"));
        assertTrue(order.param("game_sn").startsWith("S6"));
        assertEquals("60元宝", order.param("subject"));
        assertSame(info, S602Helper.getInstance().getS6PayInfo());
    }
}
