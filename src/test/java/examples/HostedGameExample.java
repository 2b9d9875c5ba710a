/*
 * Drives the game SDK the way a host game would load it. GameActivity creates the three S602
 * proxies and forwards each lifecycle callback to the activity proxy after calling super.
 * hostedGame then walks seven numbered steps: init with a permission round trip, registration
 * through the login dialog, role info and payment, role upload, the real-name check, the float
 * icon with a lifecycle cycle, and exit. Each step prints its results through say. Network calls
 * go to the local server; waitFor idles the main looper until a condition holds or 10 s pass, and
 * idle drains it once. A broadcast receiver is registered first and labels each SDK broadcast by
 * its CommonUtils constant name.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.a602.game602sdk.Game602Application;
import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.activity.PermissionActivity;
import com.a602.game602sdk.bean.RoleInfo;
import com.a602.game602sdk.jsbridge.JavaScriptObject;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.view.CustomLinearlayout;
import com.a602.game602sdk.view.PostingWebView;
import com.ma.s602.sdk.api.proxy.config.S602Helper;
import com.ma.s602.sdk.api.proxy.s602new.S6ActivityProxy;
import com.ma.s602.sdk.api.proxy.s602new.S6PayProxy;
import com.ma.s602.sdk.api.proxy.s602new.S6UserManagerProxy;
import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.entiy.S6User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * The game SDK hosted as a game loads it: the host framework's part is a game activity that creates
 * the three S602 proxies and forwards its lifecycle to them. Prints each step with what came back.
 * Start: mvn -B test -Dtest=examples.HostedGameExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class, shadows = PostingWebView.class)
public class HostedGameExample {

    /** The host's game activity. */
    public static class GameActivity extends Activity {
        /**
         * One set of proxies lives in each GameActivity instance; the test reaches userProxy and
         * payProxy through the game field.
         */
        final S6ActivityProxy activityProxy = new S6ActivityProxy();
        final S6UserManagerProxy userProxy = new S6UserManagerProxy();
        final S6PayProxy payProxy = new S6PayProxy();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The init callback only prints which branch the SDK took.
            activityProxy.onCreate(this, new IInitCallback() {
                public void onInitSuccess() { say("  callback: IInitCallback.onInitSuccess"); }
                public void onInitFail(String msg) { say("  callback: IInitCallback.onInitFail " + msg); }
            });
        }

        /**
         * Each lifecycle method calls super first and then forwards the same activity to the
         * proxy.
         */
        protected void onStart() { super.onStart(); activityProxy.onStart(this); }
        protected void onRestart() { super.onRestart(); activityProxy.onRestart(this); }
        protected void onResume() { super.onResume(); activityProxy.onResume(this); }
        protected void onPause() { super.onPause(); activityProxy.onPause(this); }
        protected void onStop() { super.onStop(); activityProxy.onStop(this); }
        protected void onDestroy() { super.onDestroy(); activityProxy.onDestroy(this); }
        protected void onNewIntent(Intent intent) { super.onNewIntent(intent); activityProxy.onNewIntent(this, intent); }

        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            activityProxy.onConfigurationChanged(this, newConfig);
        }

        /**
         * The permission screen's result comes back here, and the proxy receives it, which is what
         * lets init continue in step 1.
         */
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            activityProxy.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Every line carries the "[hosted]" prefix so it can be told apart from the SDK's own output.
     */
    static void say(String line) {
        System.out.println("[hosted] " + line);
    }

    @Test
    public void hostedGame() throws Exception {
        LocalServer server = LocalServer.get();
        // Registered before the activity starts so broadcasts sent during init are printed too.
        listenToBroadcasts();

        say("1. the game activity starts; S6ActivityProxy.onCreate inits the SDK, which asks for permissions");
        // setup runs onCreate, onStart and onResume, and onCreate starts SDK init.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        // The first activity started for a result is expected to be the permission request.
        ShadowActivity.IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
        say("  started: " + asked.intent.getComponent().getShortClassName() + " (request " + asked.requestCode + ")");
        // PermissionActivity is built from the same intent, so it sees the extras init put there.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, asked.intent).setup().get();
        String[] perms = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        // new int[perms.length] is all zeros, which equals PERMISSION_GRANTED, so every requested
        // permission is granted.
        permission.onRequestPermissionsResult(shadowOf(permission).getLastRequestedPermission().requestCode,
                perms, new int[perms.length]);
        // The permission screen's result code is handed back to the game, which reaches
        // onActivityResult and so the proxy.
        shadowOf(game).receiveResult(asked.intent, shadowOf(permission).getResultCode(), null);
        // After permissions, init is expected to call /match/uid; this waits for that request.
        waitFor(() -> !server.received("/match/uid").isEmpty());
        say("  server received /match/uid: gameid=" + server.received("/match/uid").get(0).param("gameid")
                + " uid=" + server.received("/match/uid").get(0).param("uid"));

        say("2. S6UserManagerProxy: setUserListener, onLogin -> the login view; register with the account the server offers");
        game.userProxy.setUserListener(game, new IUserListener() {
            public void onLoginSuccess(S6User user) {
                say("  callback: IUserListener.onLoginSuccess user " + user.getUserId() + " token " + user.getToken());
            }
            public void onLogout() { say("  callback: IUserListener.onLogout"); }
        });
        game.userProxy.onLogin(game);
        // onLogin shows the login view as a dialog, taken here as the latest one shown.
        Dialog login = ShadowDialog.getLatestDialog();
        // View ids are looked up by resource name through CommonUtils.getVId; the field wraps an
        // EditText.
        EditText name = ((CustomLinearlayout) login.findViewById(id(game, "et_register_name"))).getEditText();
        // The account name is filled in once the server's answer has been processed, so the test
        // waits for non-empty text.
        waitFor(() -> name.getText().length() > 0);
        say("  account offered: " + name.getText());
        // The dialog count is taken before the click so that the notice dialog that follows shows
        // up as growth.
        int dialogs = ShadowDialog.getShownDialogs().size();
        login.findViewById(id(game, "btn_register_login_in")).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().size() > dialogs);
        say("  toast: " + ShadowToast.getTextOfLatestToast().trim());
        Dialog notice = ShadowDialog.getLatestDialog();
        say("  notice dialog shown; closing it");
        // "ral_dia_notice_colose" is used as it stands, because it must match the layout's id
        // name.
        notice.findViewById(id(game, "ral_dia_notice_colose")).performClick();
        say("  float ball shown: " + Game602Sdk.getIntence().isShowNotice());

        say("3. the host hands role info over (S602Helper.setRoleInfo), then S6PayProxy.onPay 6.00 x 2");
        S6RoleInfo role = new S6RoleInfo();
        role.setRoleId("r-1");
        role.setRoleName("勇士");
        role.setRoleLevel("12");
        // Role info is handed over before onPay, as a host would do after login.
        S602Helper.getInstance().setRoleInfo(role);
        S6PayInfo payInfo = new S6PayInfo();
        payInfo.setProductDesc("60元宝");
        // A price of 6.0 with a count of 2 is the "6.00 x 2" of the step heading.
        payInfo.setProductPrice(6.0f);
        payInfo.setProductCount(2);
        payInfo.setServerId("s1");
        game.payProxy.onPay(game, payInfo);
        // The newest /order/payCenter request is read straight after onPay with no wait; last
        // throws if none has arrived.
        LocalServer.Request order = last(server.received("/order/payCenter"));
        // getS6OrderId reads the host order id from payInfo after onPay.
        say("  host order id " + payInfo.getS6OrderId() + "; pay centre received subject=" + order.param("subject")
                + " total_fee=" + order.param("total_fee") + " game_sn=" + order.param("game_sn")
                + " user_id=" + order.param("user_id") + " game_id=" + order.param("game_id"));
        say("  the pay page reports success (AndroidObject.paySuccess_V2)");
        // The pay page is the web view in the latest dialog; the test calls its "AndroidObject"
        // interface directly, as page JS would.
        WebView payPage = ShadowDialog.getLatestDialog().findViewById(id(game, "pay_web_view"));
        ((JavaScriptObject) shadowOf(payPage).getJavascriptInterface("AndroidObject")).paySuccess_V2();
        // Idling runs whatever the success report posted to the main looper.
        idle();

        say("4. Game602Sdk.upRoleInfor");
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id("r-1");
        roleInfo.setRole_name("勇士");
        roleInfo.setLevel("12");
        roleInfo.setServer_id("s1");
        Game602Sdk.getIntence().upRoleInfor(roleInfo);
        // upRoleInfor is expected to send the role fields to /api/log_role.
        waitFor(() -> !server.received("/api/log_role").isEmpty());
        LocalServer.Request roleLog = last(server.received("/api/log_role"));
        say("  server received /api/log_role: role_id=" + roleLog.param("role_id") + " role_name="
                + roleLog.param("role_name") + " level=" + roleLog.param("level") + " server_id=" + roleLog.param("server_id"));

        say("5. Game602Sdk.callRealNameVertify");
        // getNextStartedActivityForResult removes each entry it returns, so looping until null
        // empties the queue; the next entry then comes from callRealNameVertify.
        while (shadowOf(game).getNextStartedActivityForResult() != null) {
            // the screens started so far (the register screenshot's storage permission request)
        }
        Game602Sdk.getIntence().callRealNameVertify();
        // peek does not remove the entry, so the following get still returns it.
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult realName = shadowOf(game).getNextStartedActivityForResult();
        say("  not verified yet: started " + realName.intent.getComponent().getShortClassName() + " (request " + realName.requestCode + ")");

        say("6. showFloatViewIcon / hintFloatIcon, pause and resume forwarded");
        Game602Sdk.getIntence().showFloatViewIcon();
        // CommonUtils.showIcon is a static flag that is read after each call.
        say("  icon shown: " + CommonUtils.showIcon);
        Game602Sdk.getIntence().hintFloatIcon();
        say("  icon shown: " + CommonUtils.showIcon);
        // The controller drives a full pause-to-resume cycle, and each step is forwarded through
        // GameActivity.
        controller.pause().stop().restart().start().resume();
        idle();
        say("  paused, stopped and resumed again");

        say("7. Game602Sdk.exit -> the exit dialog, exit button");
        // The count before exit lets waitFor detect the exit dialog.
        int before = ShadowDialog.getShownDialogs().size();
        Game602Sdk.getIntence().exit();
        waitFor(() -> ShadowDialog.getShownDialogs().size() > before);
        // Clicking the exit button should finish the game activity, which isFinishing reports.
        ShadowDialog.getLatestDialog().findViewById(id(game, "btn_exit_dia")).performClick();
        idle();
        say("  game activity finishing: " + game.isFinishing());
    }

    /** Every broadcast the SDK sends, by its CommonUtils name, as a game's own receiver would see it. */
    private static void listenToBroadcasts() {
        // The receiver listens on the SDK's own context, with the action name the SDK reports
        // through getCastName.
        LocalBroadcastManager.getInstance(ToolsBeanUtils.getIntence().getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra gives -1, and the label stays the bare number unless a constant
                // matches.
                int action = intent.getIntExtra("action", -1);
                String label = String.valueOf(action);
                // getFields returns public fields only. If several final int constants share the
                // value, the last one visited wins, and that order is not specified.
                for (Field f : CommonUtils.class.getFields()) {
                    try {
                        if (Modifier.isFinal(f.getModifiers()) && f.getType() == int.class && f.getInt(null) == action) {
                            label = f.getName();
                        }
                    } catch (IllegalAccessException ignored) {
                    }
                }
                say("  broadcast: " + label);
            }
        }, new IntentFilter(ToolsBeanUtils.getIntence().getCastName()));
    }

    private static int id(Context context, String name) {
        // Resolves a view id by resource name, so the layouts need no generated R class here.
        return CommonUtils.getVId(context, name);
    }

    private static LocalServer.Request last(List<LocalServer.Request> requests) {
        // Throws IndexOutOfBoundsException on an empty list.
        return requests.get(requests.size() - 1);
    }

    private static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drains the main looper while the server answers (10 s cap). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each idle, so a condition that already holds returns at
        // once; the 10 ms sleep gives background threads time to answer.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            idle();
            Thread.sleep(10);
        }
    }
}
