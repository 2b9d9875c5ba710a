/*
 * Drives the login dialog against the local server through its register, account-password,
 * phone-code and saved-account panels. Each path starts from a fresh GameHost, triggers login from
 * the SDK, fills the panel's fields and clicks its button inside game.call or game.login, so the
 * request and login result are awaited. Outcomes are read from toasts, dialog visibility, the
 * session's user bean, the request parameters the server received, and the accounts saved in the
 * local SQLite table, which queryAll returns newest first.
 */
package com.a602.game602sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.a602.game602sdk.Game602Application;
import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.GameHost;
import com.a602.game602sdk.bean.UserInforBean;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.SqlLiteUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import localserver.Game602Endpoints;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class)
public class LoginViewTest {

    /**
     * Reads every saved account row for the game activity.
     */
    private List<UserInforBean> saved(GameHost game) {
        return SqlLiteUtils.getIntence().queryAll(game.activity);
    }

    @Test
    public void registerFillsARandomAccountAndATakenNameGetsANewOne() {
        GameHost game = new GameHost().init();
        // Registers the name on the server first, so that registering it again from the dialog
        // clashes.
        game.serverPost("ios/user/signUpByUserName", "user_name", "taken602", "password", "123456");
        Game602Sdk.getIntence().login(false);
        Dialog dialog = game.loginDialog();
        EditText name = game.edit(dialog, "et_register_name");
        EditText password = game.edit(dialog, "et_register_password");
        // no saved account: the register panel opens with an account from the server
        assertEquals(View.VISIBLE, game.view(dialog, "lin_register_layout").getVisibility());
        // Both fields fill only once the server's suggested account comes back.
        GameHost.waitFor(() -> name.getText().length() > 0 && password.getText().length() > 0);

        name.setText("taken602");
        game.call("ios/user/signUpByUserName", () -> game.view(dialog, "btn_register_login_in").performClick());
        // After the clash the dialog swaps in a new g602 name instead of logging in, and the
        // dialog stays open.
        GameHost.waitFor(() -> !name.getText().toString().equals("taken602"));
        assertTrue(name.getText().toString().startsWith("g602"));
        assertTrue(dialog.isShowing());

        String account = name.getText().toString();
        // Submitting the suggested name succeeds, closes the dialog, and stores the account both
        // in the session and as the first saved row.
        game.login(() -> game.call("ios/user/signUpByUserName", () -> game.view(dialog, "btn_register_login_in").performClick()));
        assertFalse(dialog.isShowing());
        assertEquals(account, ToolsBeanUtils.getIntence().getGameUserBean().getUser_name());
        assertEquals(account, saved(game).get(0).getUser_name());
    }

    @Test
    public void accountLoginChecksTheFieldsAndThePassword() {
        GameHost game = new GameHost().init();
        game.serverPost("ios/user/signUpByUserName", "user_name", "player602", "password", "secret1");
        Game602Sdk.getIntence().login(false);
        Dialog dialog = game.loginDialog();
        game.view(dialog, "btn_password_login").performClick();
        assertEquals(View.VISIBLE, game.view(dialog, "lin_password_layout").getVisibility());
        EditText name = game.edit(dialog, "et_pass_login_name");
        EditText password = game.edit(dialog, "et_pass_login_password");
        View login = game.view(dialog, "btn_password_login_in");

        // Empty fields are rejected locally with a toast before any request.
        login.performClick();
        assertEquals("账号或密码为空", ShadowToast.getTextOfLatestToast());

        name.setText("player602");
        password.setText("wrong99");
        // A wrong password gives an error toast, keeps the dialog open and saves nothing.
        game.call("user/loginByPassword", login::performClick);
        GameHost.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertTrue(saved(game).isEmpty());

        password.setText("secret1");
        game.login(() -> game.call("user/loginByPassword", login::performClick));
        List<LocalServer.Request> sent = game.server.received("/user/loginByPassword");
        // The account name is sent in the mobile parameter.
        assertEquals("player602", sent.get(sent.size() - 1).param("mobile"));
        // the common fields of every request
        assertEquals("1001", sent.get(sent.size() - 1).param("game_id"));
        assertEquals("1", sent.get(sent.size() - 1).param("client_type"));
        assertFalse(sent.get(sent.size() - 1).param("device_number").isEmpty());
        assertFalse(dialog.isShowing());
        UserInforBean account = saved(game).get(0);
        assertEquals("player602", account.getUser_name());
        // The saved row keeps the session's login token as its user token.
        assertEquals(ToolsBeanUtils.getIntence().getGameUserBean().getLogin_token(), account.getUser_token());
    }

    @Test
    public void phoneLoginWithTheCodeFromTheServer() {
        GameHost game = new GameHost().init();
        Game602Sdk.getIntence().login(false);
        Dialog dialog = game.loginDialog();
        game.view(dialog, "btn_phone_num_login").performClick();
        EditText phone = game.edit(dialog, "et_phone_num_name");
        EditText code = game.edit(dialog, "et_phone_num_password");
        View getCode = game.view(dialog, "tv_login_get_code");
        View login = game.view(dialog, "btn_phone_num_login_in");

        // Five digits fail the phone check locally.
        phone.setText("12345");
        login.performClick();
        assertEquals("电话号码输入有误", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        // The get-code control is visible once the number is valid.
        assertEquals(View.VISIBLE, getCode.getVisibility());
        game.call("sms/send", getCode::performClick);
        // After the send request the control stops being clickable, which marks the code as sent.
        GameHost.waitFor(() -> !getCode.isClickable());
        // The expected code comes from the local server's own endpoint for this number.
        code.setText(Game602Endpoints.smsCode("13800138000"));
        game.login(() -> game.call("user/signUpByMobile", login::performClick));
        assertEquals("13800138000", ToolsBeanUtils.getIntence().getGameUserBean().getMobile());
    }

    @Test
    public void savedAccountsPrefillCanBePickedAndDeleted() {
        GameHost game = new GameHost().init();
        // Each loop logs in and then logs out, leaving two saved accounts with second602 newest.
        for (String user : new String[]{"first602", "second602"}) {
            Game602Sdk.getIntence().login(false);
            game.passwordLogin(user, "secret1");
            Game602Sdk.getIntence().loginOut();
        }
        List<UserInforBean> accounts = saved(game);
        Dialog dialog = game.loginDialog();
        EditText name = game.edit(dialog, "et_pass_login_name");
        EditText password = game.edit(dialog, "et_pass_login_password");
        // the newest account first, its user id in the password box
        assertEquals("second602", name.getText().toString());
        // The saved user id is prefilled in the password box, not a password.
        assertEquals(accounts.get(0).getUser_id(), password.getText().toString());

        game.view(dialog, "iv_pass_show_account").performClick();
        View list = game.view(dialog, "lin_show_account");
        assertEquals(View.VISIBLE, list.getVisibility());
        ListView listView = (ListView) game.view(dialog, "lv_passworld");
        // Position 1 is the second row, first602, and picking it fills both fields and hides the
        // list.
        listView.performItemClick(null, 1, 1);
        assertEquals("first602", name.getText().toString());
        assertEquals(accounts.get(1).getUser_id(), password.getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        // Row 0 is second602, and its delete button removes it from both the list and the database
        // while the picked name stays.
        View row = listView.getAdapter().getView(0, null, listView);
        row.findViewById(CommonUtils.getVId(game.activity, "iv_item_account_delete")).performClick();
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(1, saved(game).size());
        assertEquals("first602", name.getText().toString());

        // a one-tap login sends the user id as password
        int logins = game.receiver.actions.size();
        game.login(() -> game.call("user/loginByPassword", () -> game.view(dialog, "btn_password_login_in").performClick()));
        assertEquals(CommonUtils.LOGIN_SUCSESS, (int) game.receiver.actions.get(logins));
        // The login is for first602, the account that remains.
        assertNotEquals("second602", ToolsBeanUtils.getIntence().getGameUserBean().getUser_name());
    }
}
