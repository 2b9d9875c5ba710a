/*
 * Robolectric tests that start the login and pay screens directly and check that they work. The
 * login screen fills a random account, then sends the SMS request and starts its resend countdown.
 * The pay screen shows its title when given an order in the PAY_PARA extra, shows a hint without
 * one, and in both cases broadcasts PAY_CANCEL when the user backs out.
 */
package com.a602.game602sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.a602.game602sdk.Game602Application;
import com.a602.game602sdk.GameHost;
import com.a602.game602sdk.Player;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.view.CustomLinearlayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

/** Screens that nothing in the program starts: they open and work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class)
public class LoginAndPayActivityTest {

    @Test
    public void loginActivityFillsARandomAccountAndSendsTheSmsRequest() {
        // The SDK is initialised first so the screen's requests have what they need.
        GameHost game = new GameHost().init();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = ((CustomLinearlayout) login.findViewById(CommonUtils.getVId(login, "et_register_name"))).getEditText();
        // A random account name is filled in asynchronously; waiting for it means the screen has
        // finished loading.
        GameHost.waitFor(() -> name.getText().length() > 0);
        // Switches to the phone panel before the number is typed in.
        login.findViewById(CommonUtils.getVId(login, "btn_phone_num_login")).performClick();
        ((CustomLinearlayout) login.findViewById(CommonUtils.getVId(login, "et_phone_num_name"))).getEditText().setText("13912345678");
        TextView code = login.findViewById(CommonUtils.getVId(login, "tv_login_get_code"));
        game.call("sms/send", code::performClick);
        // Lets the SMS answer reach the main looper before the countdown is read.
        GameHost.awaitAnswers();
        assertEquals("13912345678", Player.last(game.server.received("/sms/send")).param("mobile"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of the test clock takes the resend countdown down to 59.
        assertEquals("重新获取(59)", code.getText().toString());
    }

    @Test
    public void payActivityOpensWithTheOrderAndBackCancels() {
        GameHost game = Player.login(false);
        HashMap<String, String> order = new HashMap<>();
        order.put("total_fee", "6");
        order.put("game_sn", "sn1");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(game.activity, PayActivity.class).putExtra("PAY_PARA", order)).setup().get();
        assertEquals("支付", ((TextView) pay.findViewById(CommonUtils.getVId(pay, "tv_public_title"))).getText().toString());
        pay.onBackPressed();
        GameHost.idle();
        assertTrue(pay.isFinishing());
        // Backing out finishes the screen and broadcasts PAY_CANCEL.
        assertTrue(game.receiver.actions.contains(CommonUtils.PAY_CANCEL));

        // no pay parameters: a hint, and back still cancels
        game.receiver.actions.clear();
        PayActivity empty = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals("支付参数错误！！！", ShadowToast.getTextOfLatestToast());
        // Without parameters, the back icon in the title bar still cancels.
        empty.findViewById(CommonUtils.getVId(empty, "iv_public_back")).performClick();
        GameHost.idle();
        assertTrue(game.receiver.actions.contains(CommonUtils.PAY_CANCEL));
    }
}
