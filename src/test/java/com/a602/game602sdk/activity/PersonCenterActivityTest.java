/*
 * Robolectric tests of the account centre and the screens it opens: binding a phone, setting or
 * changing the password, the order list and switching account. Small helpers find views through
 * CommonUtils.getVId and read, set or click them. open follows the intent a click starts into a
 * built activity, and mine waits for the centre's user info to arrive. The centre's labels are
 * checked after each child screen finishes, to show they refresh.
 */
package com.a602.game602sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.a602.game602sdk.Game602Application;
import com.a602.game602sdk.GameHost;
import com.a602.game602sdk.Player;
import com.a602.game602sdk.bean.GameUserBean;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import localserver.Game602Endpoints;

@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class)
public class PersonCenterActivityTest {

    /**
     * Reads the text of a TextView looked up by resource name.
     */
    private static String text(Activity a, String id) {
        return ((TextView) a.findViewById(CommonUtils.getVId(a, id))).getText().toString();
    }

    private static void set(Activity a, String id, String value) {
        ((TextView) a.findViewById(CommonUtils.getVId(a, id))).setText(value);
    }

    /**
     * Clicks a view looked up by resource name.
     */
    private static void click(Activity a, String id) {
        a.findViewById(CommonUtils.getVId(a, id)).performClick();
    }

    /** Clicks the view and opens the screen it starts. */
    private static <T extends Activity> T open(Activity a, String id, Class<T> type) {
        // Clicks, checks that the started intent targets the expected screen, and builds that
        // screen from the same intent so it sees the same extras.
        click(a, id);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Opens the centre and waits until the password label reads as expected, "修改" for an account
     * with a password and "未设置" for one without.
     */
    private static PersonCenterActivity mine(GameHost game, String password) {
        PersonCenterActivity mine = Robolectric.buildActivity(PersonCenterActivity.class,
                new Intent(game.activity, PersonCenterActivity.class).putExtra("title", "账号")).setup().get();
        GameHost.awaitAnswers(); // the user info: "未设置" is also the text before it comes
        GameHost.waitFor(() -> text(mine, "text_password_val").equals(password));
        // The shown user name is that of the logged-in user.
        assertEquals(ToolsBeanUtils.getIntence().getGameUserBean().getUser_name(), text(mine, "text_username_num"));
        return mine;
    }

    @Test
    public void bindPhoneModifyPasswordOrdersAndSwitchLogin() {
        // A password account named "p" plus eight digits.
        GameHost game = Player.login(false);
        GameUserBean user = ToolsBeanUtils.getIntence().getGameUserBean();
        PersonCenterActivity mine = mine(game, "修改");

        SetPhoneNumActivity phone = open(mine, "lin_set_phone_number", SetPhoneNumActivity.class);
        set(phone, "edt_user_mobile", "12345");
        click(phone, "btn_get_code");
        assertEquals("电话号码输入有误", ShadowToast.getTextOfLatestToast());
        // Swaps the leading "p" for "137" to form an 11-digit mobile: "p12345678" gives
        // "13712345678".
        String mobile = "137" + user.getUser_name().substring(1);
        set(phone, "edt_user_mobile", mobile);
        click(phone, "btn_get_code");
        // The server records the SMS code it sent, and the test types that code in.
        GameHost.waitFor(() -> !Game602Endpoints.smsCode(mobile).isEmpty());
        GameHost.awaitAnswers();
        set(phone, "edt_auth_code", Game602Endpoints.smsCode(mobile));
        click(phone, "submit");
        GameHost.waitFor(phone::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bound phone shows masked as the first three digits, four stars and the last four:
        // "137****5678".
        GameHost.waitFor(() -> text(mine, "text_phone_bd").equals(mobile.substring(0, 3) + "****" + mobile.substring(7)));

        SetPasswordActivity password = open(mine, "lin_set_password", SetPasswordActivity.class);
        set(password, "edt_old_pwd", "secret1");
        set(password, "edt_user_pwd", "12345");
        click(password, "submit");
        // A five-character new password is refused with the at-least-six-characters toast.
        assertEquals("密码格式有误（至少6位）", ShadowToast.getTextOfLatestToast());
        set(password, "edt_user_pwd", "secret2");
        click(password, "submit");
        GameHost.waitFor(password::isFinishing);
        assertEquals("修改密码完成", ShadowToast.getTextOfLatestToast());
        // The server received the new password.
        assertEquals("secret2", Player.last(game.server.received("/user/modifyPassword")).param("new_password"));

        click(mine, "lin_order_list");
        // The order list opens a page whose URL carries the login token and game id 1001.
        assertEquals(UrlUtils.OPEN_ORDER_LIST + "?login_token=" + user.getLogin_token() + "&game_id=1001",
                shadowOf(mine).getNextStartedActivity().getStringExtra("url"));

        click(mine, "lin_switch_login");
        // Switching account finishes the centre, broadcasts SWICH_LOGIN and shows the login view
        // again.
        assertTrue(mine.isFinishing());
        GameHost.idle();
        assertTrue(game.receiver.actions.contains(CommonUtils.SWICH_LOGIN));
        game.loginDialog();
    }

    @Test
    public void phoneAccountShowsItsRealNameAndSetsItsFirstPassword() {
        // A phone account, whose user name is its mobile number and which has no password.
        GameHost game = Player.login(true);
        String mobile = ToolsBeanUtils.getIntence().getGameUserBean().getUser_name();
        // The real name is bound straight on the server, so the centre reads it with the user
        // info.
        game.serverPost("user/bindIdCard", "login_token", ToolsBeanUtils.getIntence().getGameUserBean().getLogin_token(),
                "truename", "王小明", "idcard", "11010519491231002X");
        PersonCenterActivity mine = mine(game, "未设置");
        // The ID number shows its first six and last four characters with eight stars between
        // them, after the name and two spaces.
        assertEquals("王小明  110105********002X", text(mine, "text_user_real_name_result"));
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(mine, "text_phone_bd"));
        SetPasswordActivity password = open(mine, "lin_set_password", SetPasswordActivity.class);
        // With no old password, the screen is titled for setting a first password.
        assertEquals("设置密码", text(password, "tv_public_title"));
        set(password, "edt_user_pwd", "12345");
        click(password, "submit");
        assertEquals("密码格式有误（至少6位）", ShadowToast.getTextOfLatestToast());
        set(password, "edt_user_pwd", "secret1");
        click(password, "submit");
        GameHost.waitFor(password::isFinishing);
        assertEquals("设置密码完成", ShadowToast.getTextOfLatestToast());
        // Once a password is set, the centre's label changes to "修改".
        GameHost.waitFor(() -> text(mine, "text_password_val").equals("修改"));
    }
}
