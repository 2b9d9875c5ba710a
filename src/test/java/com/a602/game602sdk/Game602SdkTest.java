package com.a602.game602sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.a602.game602sdk.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class)
public class Game602SdkTest {

    @Test
    public void initGoesThroughThePermissionScreenAndBroadcastsSuccess() {
        GameHost game = new GameHost();
        int matched = game.server.received("/match/uid").size();
        game.init();
        assertEquals(CommonUtils.INIT_SDK_SUCSESS, (int) game.receiver.actions.get(0));
        GameHost.waitFor(() -> game.server.received("/match/uid").size() > matched);
        LocalServer.Request uid = game.server.received("/match/uid").get(matched);
        assertEquals("1001", uid.param("gameid"));
        assertEquals("game602", uid.param("uid"));
        assertEquals(CommonUtils.SDK_VERSION, uid.param("version"));
    }

    @Test
    public void initWithoutAppIdBroadcastsFailureAndStaysUninitialised() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData.remove("GAME602_APP_ID");
        GameHost game = new GameHost().init();
        assertEquals(CommonUtils.INIT_SDK_FIAL, (int) game.receiver.actions.get(0));
        Game602Sdk.getIntence().login(false);
        assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gatedCallsAskForInitThenForLogin() {
        GameHost game = new GameHost();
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
        assertFalse(game.receiver.actions.contains(CommonUtils.SWICH_LOGIN));
    }
}
