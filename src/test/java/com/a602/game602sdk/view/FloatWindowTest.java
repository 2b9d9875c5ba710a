/*
 * Follows the SDK's floating ball through a game session, finding it by scanning the views the
 * shadow window manager holds for one that contains iv_show. The ball appears once the post-login
 * notice is closed. Pause, stop and destroy remove it, and resume adds it back. Tapping it swaps
 * it for a menu dialog, whose items start pages built from the server URL, or show a not-open
 * toast when CommonUtils.iconJson lists other entries. Because iconJson is static, each path sets
 * it to null at its start and end.
 */
package com.a602.game602sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.a602.game602sdk.Game602Application;
import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.GameHost;
import com.a602.game602sdk.Player;
import com.a602.game602sdk.activity.CusServersActivity;
import com.a602.game602sdk.activity.PersonCenterActivity;
import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.SharedPreferencesUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class)
public class FloatWindowTest {

    /** The float ball in the game's window manager, or null. */
    private static View ball(Activity a) {
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        // Every view added through the window manager is searched, because the ball has no fixed
        // identity of its own.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(CommonUtils.getVId(a, "iv_show")) != null) {
                return v;
            }
        }
        return null;
    }

    /** Lets the docking animation end (the ball ignores touches and hiding while it moves). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void tap(View v) {
        // Down and up at the same point with no move in between, so the ball reads a tap and not a
        // drag.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Clicks the menu item and returns the intent it started. */
    private static Intent item(GameHost game, Dialog menu, String id) {
        game.view(menu, id).performClick();
        return shadowOf(game.activity).getNextStartedActivity();
    }

    @Test
    public void ballAfterTheNoticeFollowsTheLifecycleAndOpensTheMenu() {
        // The static menu configuration is cleared so that the menu falls back to its default
        // pages.
        CommonUtils.iconJson = null;
        GameHost game = Player.login(false);
        // Right after login the notice dialog is up and no ball has been added yet.
        assertNull(ball(game.activity));
        game.view(GameHost.latestDialog(), "ral_dia_notice_colose").performClick();
        assertNotNull(ball(game.activity));
        settle();
        // onPause takes the ball out of the window manager, and onResume adds a new one, so the
        // reference is looked up again afterwards.
        Game602Sdk.getIntence().onPause();
        assertNull(ball(game.activity));
        Game602Sdk.getIntence().onResume();
        View ball = ball(game.activity);
        assertNotNull(ball);
        settle();

        View right = ball.findViewById(CommonUtils.getVId(game.activity, "iv_icon_right"));
        // The SDK calls show and hide the right-hand icon inside the ball.
        Game602Sdk.getIntence().showFloatViewIcon();
        assertEquals(View.VISIBLE, right.getVisibility());
        Game602Sdk.getIntence().hintFloatIcon();
        assertEquals(View.GONE, right.getVisibility());

        // After the switch to landscape, the ball is re-centred vertically. For example, a display
        // height of 800 gives y = (800 - 100) / 2 = 350.
        RuntimeEnvironment.setQualifiers("+land");
        Game602Sdk.getIntence().onConfigurationChanged(game.activity.getResources().getConfiguration());
        int height = game.activity.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals((height - 100) / 2, ((WindowManager.LayoutParams) ball.getLayoutParams()).y);
        settle();

        // A tap removes the ball and opens the menu dialog in its place, so the menu is waited
        // for.
        tap(ball);
        assertNull(ball(game.activity));
        GameHost.waitFor(() -> GameHost.latestDialog().findViewById(CommonUtils.getVId(game.activity, "iv_dia_flow_massage_gg")) != null);
        Dialog menu = GameHost.latestDialog();
        GameUserBean user = ToolsBeanUtils.getIntence().getGameUserBean();
        // Each menu page URL is the server address, a page path, and the login token and game id
        // 1001 as the query string.
        String filled = "?login_token=" + user.getLogin_token() + "&game_id=1001";
        assertEquals(game.server.url() + "/page/announcement" + filled, item(game, menu, "iv_dia_flow_massage_gg").getStringExtra("url"));
        assertEquals(game.server.url() + "/page/gift" + filled, item(game, menu, "iv_dia_flow_massage_lb").getStringExtra("url"));
        // After the announcement and gift items have been opened, the integer stored under the
        // user id reads 1.
        assertEquals(1, SharedPreferencesUtils.getInt(game.activity, user.getUser_id()));
        Intent service = item(game, menu, "iv_dia_flow_massage_kf");
        assertEquals(CusServersActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("客服", service.getStringExtra("title"));
        assertEquals(PersonCenterActivity.class.getName(), item(game, menu, "iv_dia_flow_massage_zh").getComponent().getClassName());
        // Closing the menu adds the ball back.
        game.view(menu, "ral_dia_flow_colose").performClick();
        GameHost.idle();
        assertNotNull(ball(game.activity));
        settle();

        // The list has one entry, with an empty uri. With it set, both the announcement item and
        // the account item toast that the function is not open.
        CommonUtils.iconJson = new Gson().fromJson("{\"list\":[{\"title\":\"公告\",\"data\":{\"uri\":\"\"}}]}", Object.class);
        tap(ball);
        GameHost.idle();
        menu = GameHost.latestDialog();
        game.view(menu, "iv_dia_flow_massage_gg").performClick();
        assertEquals("此功能暂未开启", ShadowToast.getTextOfLatestToast());
        // Clearing toasts makes the next assertion depend on the account item's own toast.
        ShadowToast.reset();
        game.view(menu, "iv_dia_flow_massage_zh").performClick();
        assertEquals("此功能暂未开启", ShadowToast.getTextOfLatestToast());
        // Reset before the menu closes, so later steps and other paths see the default menu.
        CommonUtils.iconJson = null;
        game.view(menu, "ral_dia_flow_colose").performClick();
        GameHost.idle();
        settle();
        // onStop removes the ball just as onPause does.
        Game602Sdk.getIntence().onStop();
        assertNull(ball(game.activity));
        Game602Sdk.getIntence().onResume();
        settle();
        // onDestroy removes the ball and finishes the game activity, and a later login asks for
        // initialisation first.
        Game602Sdk.getIntence().onDestroy();
        assertNull(ball(game.activity));
        assertTrue(game.activity.isFinishing());
        Game602Sdk.getIntence().login(false);
        assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floatViewNShowsAndOpensTheMenu() {
        CommonUtils.iconJson = null;
        GameHost game = Player.login(false);
        // creat builds the ball, and showViews must follow it before anything is in the window
        // manager.
        FloatViewN floatViewN = new FloatViewN(game.activity).creat();
        floatViewN.showViews();
        View ball = ball(game.activity);
        // The tap goes to the parent of iv_show, which is the view that takes the touch in this
        // ball.
        tap((View) ball.findViewById(CommonUtils.getVId(game.activity, "iv_show")).getParent());
        GameHost.waitFor(() -> GameHost.latestDialog().findViewById(CommonUtils.getVId(game.activity, "iv_dia_flow_massage_kf")) != null);
        // hintView takes the ball out of the window manager, and destroy releases what is left.
        floatViewN.hintView();
        assertNull(ball(game.activity));
        floatViewN.destroy();
        CommonUtils.iconJson = null;
    }
}
