/*
 * Walks one player through real-name verification while a payment is pending. An earlier pay
 * dialog is dismissed, and verification is requested through the SDK, which starts the
 * verification screen for a result on the game activity. The screen is driven by filling its two
 * fields and clicking submit. The pay dialog comes back only once the game activity receives
 * result code 22. A second request then reports that the player is already verified.
 */
package com.a602.game602sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.a602.game602sdk.Game602Application;
import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.GameHost;
import com.a602.game602sdk.Player;
import com.a602.game602sdk.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class)
public class SetRealNameActivityTest {

    @Test
    public void realNameChecksNameAndIdThenBindsAndReopensThePendingPay() {
        // Logs in without the quick flag so that the pay and verification calls run against a
        // signed-in user.
        GameHost game = Player.login(false);
        HashMap<String, String> order = new HashMap<>();
        order.put("total_fee", "6");
        order.put("game_sn", "sn1");
        // The order must be placed before verification, so that a pay dialog exists to be reopened
        // at the end.
        Game602Sdk.getIntence().pay(order);
        Dialog pay = GameHost.latestDialog();
        // Dismissing the dialog lets the checks at the end show that the dialog comes back only
        // after the result is delivered.
        pay.dismiss();

        Game602Sdk.getIntence().callRealNameVertify();
        GameHost.waitFor(() -> shadowOf(game.activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(game.activity).getNextStartedActivityForResult();
        // Request code 22 is also the result code the screen sets on success, and the one passed
        // back to the game activity below.
        assertEquals(22, started.requestCode);
        SetRealNameActivity screen = Robolectric.buildActivity(SetRealNameActivity.class, started.intent).setup().get();
        EditText name = screen.findViewById(CommonUtils.getVId(screen, "edit_user_real_name"));
        EditText id = screen.findViewById(CommonUtils.getVId(screen, "edt_user_real_name_id"));
        // A Latin name fails the name check before the ID is looked at, so only the name hint
        // appears.
        name.setText("Li");
        screen.findViewById(CommonUtils.getVId(screen, "submit")).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("王小明");
        // The date part is valid, but the last character does not match the check character for
        // the first seventeen digits.
        id.setText("110105194912310021");
        screen.findViewById(CommonUtils.getVId(screen, "submit")).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());

        // Same number with the correct check character X.
        id.setText("11010519491231002X");
        screen.findViewById(CommonUtils.getVId(screen, "submit")).performClick();
        GameHost.waitFor(screen::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The bind request reaches the local server with the name in the truename parameter.
        assertEquals("王小明", Player.last(game.server.received("/user/bindIdCard")).param("truename"));
        assertEquals(22, shadowOf(screen).getResultCode());
        // Finishing the screen alone does not bring the pay dialog back.
        assertFalse(pay.isShowing());
        // Hands result 22 to the game activity the way the system would once the screen closes,
        // and this is what reopens the pending pay dialog.
        shadowOf(game.activity).receiveResult(started.intent, 22, null);
        assertTrue(pay.isShowing());

        // A bound user gets a toast instead of a new verification screen.
        Game602Sdk.getIntence().callRealNameVertify();
        GameHost.waitFor(() -> "已实名认证".equals(ShadowToast.getTextOfLatestToast()));
    }
}
