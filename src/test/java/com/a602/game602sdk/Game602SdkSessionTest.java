/*
 * Robolectric tests of what a session does after init or login: the notice page shown after login,
 * the exit dialog with its server picture, and the posting of role info. Each test builds its game
 * through GameHost or Player, which reset the SDK singletons and drive the shared local server.
 * Asynchronous answers are awaited with GameHost.waitFor, so assertions run only once the main
 * looper has handled them.
 */
package com.a602.game602sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.a602.game602sdk.bean.RoleInfo;
import com.a602.game602sdk.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

import localserver.Game602Endpoints;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class)
public class Game602SdkSessionTest {

    @Test
    public void noticeAfterLoginOrNoneAtAll() {
        // A password login, after which the notice dialog is the latest one showing.
        GameHost game = Player.login(false);
        Dialog notice = GameHost.latestDialog();
        WebView page = (WebView) game.view(notice, "web_notice_dia");
        // The notice is a web page on the local server, with the game id as a query parameter.
        assertEquals(game.server.url() + "/page/notice?game_id=1001", shadowOf(page).getLastLoadedUrl());
        // The flag stays false while the notice is open and turns true only once its close button
        // is clicked.
        assertFalse(Game602Sdk.getIntence().isShowNotice());
        game.view(notice, "ral_dia_notice_colose").performClick();
        assertFalse(notice.isShowing());
        assertTrue(Game602Sdk.getIntence().isShowNotice());

        // Switching account clears the flag, so the next login goes through the notice step again.
        Game602Sdk.getIntence().SwichLogin();
        assertFalse(Game602Sdk.getIntence().isShowNotice());
        // With an empty notice the login ends with the flag set and no notice dialog; the finally
        // block puts the text back because the server's state is shared with later tests.
        Game602Endpoints.setNotice("");
        try {
            game.view(game.loginDialog(), "btn_password_login_in").performClick();
            GameHost.waitFor(Game602Sdk.getIntence()::isShowNotice);
        } finally {
            Game602Endpoints.setNotice("欢迎来到602游戏！");
        }
        // No notice replaced the login view, so the latest dialog, the closed login view, is not
        // showing.
        assertFalse(GameHost.latestDialog().isShowing());
    }

    /**
     * Calls exit and waits until a shown dialog holds the exit button; the same helper opens the
     * dialog again for each of the three ways out.
     */
    private static Dialog exitDialog(GameHost game) {
        Game602Sdk.getIntence().exit();
        GameHost.waitFor(() -> GameHost.latestDialog() != null && GameHost.latestDialog().isShowing()
                && game.view(GameHost.latestDialog(), "btn_exit_dia") != null);
        return GameHost.latestDialog();
    }

    @Test
    public void exitDialogCancelsOrExitsTheGame() {
        // Exit needs only an initialised SDK, not a login.
        GameHost game = new GameHost().init();
        Dialog dialog = exitDialog(game);
        // the picture under "key" of the exit info, loaded from the server over the placeholder
        ImageView picture = (ImageView) game.view(dialog, "iv_exit_pic");
        // Picasso hands results on in batches 200 ms apart, so the test's clock moves on while it waits
        GameHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // A bitmap 400 pixels wide is taken as the server's picture, as opposed to the
            // placeholder shown before it.
            return picture.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 400;
        });
        assertFalse(game.server.received("/img/exit.png").isEmpty());
        game.view(dialog, "btn_exit_cancel").performClick();
        GameHost.idle();
        // The last broadcast action tells the game the exit was cancelled, and the activity keeps
        // running.
        assertEquals(CommonUtils.EXIT_CANCEL, (int) game.receiver.actions.get(game.receiver.actions.size() - 1));
        assertFalse(game.activity.isFinishing());
        // the back key cancels as the cancel button does
        exitDialog(game).onBackPressed();
        GameHost.idle();
        // Counting EXIT_CANCEL, rather than reading the last action, proves the back key added a
        // second cancel.
        assertEquals(2, Collections.frequency(game.receiver.actions, CommonUtils.EXIT_CANCEL));
        // Confirming broadcasts EXIT_SUCSESS and finishes the game activity.
        game.view(exitDialog(game), "btn_exit_dia").performClick();
        GameHost.idle();
        assertEquals(CommonUtils.EXIT_SUCSESS, (int) game.receiver.actions.get(game.receiver.actions.size() - 1));
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void roleInfoIsPostedWithTheUser() {
        GameHost game = Player.login(false);
        RoleInfo role = new RoleInfo();
        role.setRole_id("r1");
        role.setRole_name("剑士");
        role.setLevel("12");
        role.setServer_id("s3");
        // call returns once the server has the request, so the posted form can be read at once.
        game.call("api/log_role", () -> Game602Sdk.getIntence().upRoleInfor(role));
        LocalServer.Request posted = Player.last(game.server.received("/api/log_role"));
        // The four role fields are joined into one string so a single assertion covers them all.
        assertEquals("r1 剑士 12 s3", posted.param("role_id") + " " + posted.param("role_name") + " "
                + posted.param("level") + " " + posted.param("server_id"));
        // The role is tied to the user who is logged in.
        assertEquals(com.a602.game602sdk.utils.ToolsBeanUtils.getIntence().getGameUserBean().getUser_id(), posted.param("user_id"));
    }
}
