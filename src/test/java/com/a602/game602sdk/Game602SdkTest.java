/*
 * Robolectric tests of the SDK's entry points: init through the permission screen, the toasts that
 * gate calls until init and login, token auto-login on a later launch, and switching account or
 * logging out. Each new GameHost acts as a fresh launch, resetting the SDK singletons, while the
 * SQLite account store and the local server carry over between launches in the same test. This
 * lets a token saved by one launch be sent, or refused, on the next.
 */
package com.a602.game602sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;

import com.a602.game602sdk.activity.PermissionActivity;

import com.a602.game602sdk.db.DbTableNameUtils;
import com.a602.game602sdk.enumtion.GameOrientation;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.SqlLiteUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class)
public class Game602SdkTest {

    @Test
    public void initGoesThroughThePermissionScreenAndBroadcastsSuccess() {
        GameHost game = new GameHost();
        // The local server is shared, so earlier requests are counted first and the first request
        // after that count is the one init sends.
        int matched = game.server.received("/match/uid").size();
        game.init();
        // The first broadcast the game receives is the init result.
        assertEquals(CommonUtils.INIT_SDK_SUCSESS, (int) game.receiver.actions.get(0));
        // The uid match is sent asynchronously after init, so the test waits for it.
        GameHost.waitFor(() -> game.server.received("/match/uid").size() > matched);
        LocalServer.Request uid = game.server.received("/match/uid").get(matched);
        assertEquals("1001", uid.param("gameid"));
        assertEquals("game602", uid.param("uid"));
        assertEquals(CommonUtils.SDK_VERSION, uid.param("version"));
    }

    @Test
    public void thePermissionScreenAsksOnlyRuntimePermissionsAndClosesAtOnceWhenAllAreGranted() {
        GameHost game = new GameHost();
        // initSdk is called directly instead of through GameHost.init, so the test can inspect the
        // permission screen before anything answers it.
        Game602Sdk.getIntence().initSdk(GameOrientation.PORTRAIT);
        Intent screen = shadowOf(game.activity).getNextStartedActivityForResult().intent;
        PermissionActivity first = Robolectric.buildActivity(PermissionActivity.class, screen).setup().get();
        List<String> asked = Arrays.asList(shadowOf(first).getLastRequestedPermission().requestedPermissions);
        // Neither of the two special permissions is among those requested at runtime.
        assertFalse(asked.contains(Manifest.permission.SYSTEM_ALERT_WINDOW) || asked.contains(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS));
        // no success before the user has answered
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(first.isFinishing());

        // Once every requested permission is granted, a new screen built from the same intent asks
        // for nothing, shows the success toast and finishes with the permission result code.
        shadowOf(first.getApplication()).grantPermissions(asked.toArray(new String[0]));
        PermissionActivity again = Robolectric.buildActivity(PermissionActivity.class, screen).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        assertEquals(CommonUtils.PERMISSION_RUELT_CODE, shadowOf(again).getResultCode());
    }

    @Test
    public void initWithoutAppIdBroadcastsFailureAndStaysUninitialised() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Removing GAME602_APP_ID from the app's meta-data makes init fail.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData.remove("GAME602_APP_ID");
        GameHost game = new GameHost().init();
        assertEquals(CommonUtils.INIT_SDK_FIAL, (int) game.receiver.actions.get(0));
        // After a failed init, calls still answer as if init never ran.
        Game602Sdk.getIntence().login(false);
        assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gatedCallsAskForInitThenForLogin() {
        GameHost game = new GameHost();
        // Before init, the gated calls answer that init comes first; after init, the same calls
        // answer that login comes first.
        Game602Sdk.getIntence().login(false);
        assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
        Game602Sdk.getIntence().SwichLogin();
        assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
        game.init();
        Game602Sdk.getIntence().SwichLogin();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Game602Sdk.getIntence().loginOut();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Game602Sdk.getIntence().pay(new java.util.HashMap<>());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A refused switch broadcasts nothing.
        assertFalse(game.receiver.actions.contains(CommonUtils.SWICH_LOGIN));
    }

    /** Logs in through the login view's password panel. */
    private void passwordLogin(GameHost game, String user) {
        // login(false) opens the login view, and GameHost.passwordLogin registers the account and
        // logs in on it.
        Game602Sdk.getIntence().login(false);
        game.passwordLogin(user, "secret1");
    }

    @Test
    public void autoLoginByTokenOnTheNextInitAndLoginViewWhenRefused() {
        passwordLogin(new GameHost().init(), "auto602");
        // The first launch stored the account with its token, and the first row holds it.
        String token = SqlLiteUtils.getIntence().queryAll(RuntimeEnvironment.getApplication()).get(0).getUser_token();

        // A new GameHost starts a new launch, so only the stored token can log the player in.
        GameHost next = new GameHost().init();
        Dialog before = GameHost.latestDialog();
        // login(true) posts the token; GameHost.login waits for LOGIN_SUCSESS and for the notice
        // that follows it.
        next.login(() -> next.call("user/loginByToken", () -> Game602Sdk.getIntence().login(true)));
        List<LocalServer.Request> sent = next.server.received("/user/loginByToken");
        assertEquals(token, sent.get(sent.size() - 1).param("login_token"));
        assertEquals("auto602", ToolsBeanUtils.getIntence().getGameUserBean().getUser_name());
        // The login view was not opened: either no dialog is newer than before, or the newest one
        // lacks the login layout.
        assertTrue(GameHost.latestDialog() == before
                || GameHost.latestDialog().findViewById(CommonUtils.getVId(next.activity, "lin_login_base_layout")) == null);

        // the token is refused on the launch after: the login view opens instead
        ContentValues expired = new ContentValues();
        // The stored token of auto602 is overwritten, so the server refuses it on the third
        // launch.
        expired.put(DbTableNameUtils.USER_TOKEN, "expired");
        HashMap<String, String> where = new HashMap<>();
        where.put(DbTableNameUtils.USER_NAME, "auto602");
        SqlLiteUtils.getIntence().upData(next.activity, expired, where);
        GameHost third = new GameHost().init();
        // call waits only for the request to arrive, since no login success will follow.
        third.call("user/loginByToken", () -> Game602Sdk.getIntence().login(true));
        GameHost.waitFor(() -> GameHost.latestDialog() != null && GameHost.latestDialog().isShowing()
                && GameHost.latestDialog().findViewById(CommonUtils.getVId(third.activity, "lin_login_base_layout")) != null);
        // The login view opens with the saved name already filled in.
        assertEquals("auto602", third.edit(third.loginDialog(), "et_pass_login_name").getText().toString());
        assertFalse(third.receiver.actions.contains(CommonUtils.LOGIN_SUCSESS));
    }

    @Test
    public void switchAccountAndLogoutShowTheLoginViewAgain() {
        GameHost game = new GameHost().init();
        passwordLogin(game, "switch602");
        // Switching broadcasts SWICH_LOGIN and opens the login view with the current name filled
        // in.
        Game602Sdk.getIntence().SwichLogin();
        GameHost.idle();
        assertTrue(game.receiver.actions.contains(CommonUtils.SWICH_LOGIN));
        Dialog dialog = game.loginDialog();
        assertEquals("switch602", game.edit(dialog, "et_pass_login_name").getText().toString());

        // The index of the next action, so the first action after it must be the login result.
        int count = game.receiver.actions.size();
        // The password is still in its field, so pressing login again posts to loginByPassword and
        // succeeds.
        game.login(() -> game.call("user/loginByPassword", () -> game.view(dialog, "btn_password_login_in").performClick()));
        assertEquals(CommonUtils.LOGIN_SUCSESS, (int) game.receiver.actions.get(count));

        // Logging out opens the login view, which loginDialog asserts, and a switch after logout
        // is refused.
        Game602Sdk.getIntence().loginOut();
        game.loginDialog();
        Game602Sdk.getIntence().SwichLogin();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
