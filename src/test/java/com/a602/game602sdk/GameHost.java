package com.a602.game602sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.a602.game602sdk.activity.PermissionActivity;
import com.a602.game602sdk.brodcast.Game602BrocastReceiver;
import com.a602.game602sdk.enumtion.GameOrientation;
import com.a602.game602sdk.servers.OkhttpServer;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.view.CustomLinearlayout;
import com.a602.game602sdk.view.LoginView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** A game as a host would write it: an activity that registers a receiver and forwards its results. */
public class GameHost {

    /**
     * Forwards activity results so the SDK receives the permission screen's answer; init depends
     * on this.
     */
    public static class GameActivity extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Game602Sdk.getIntence().onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class Receiver extends Game602BrocastReceiver {
        public final List<Integer> actions = new ArrayList<>();

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the intent carries no "action" extra.
            actions.add(intent.getIntExtra("action", -1));
        }
    }

    public final LocalServer server;
    public final GameActivity activity;
    public final Receiver receiver = new Receiver();

    /** A new game launch: the SDK's singletons as in a new process, the game activity registered. */
    public GameHost() {
        server = LocalServer.get();
        set(Game602Sdk.class, "game602Sdk", null);
        set(LoginView.class, "loginView", null);
        set(LoginView.class, "showing", 0);
        set(com.a602.game602sdk.utils.ToastUtils.class, "toast", null);
        ((Stack<?>) get(com.a602.game602sdk.utils.ActivityManagerUtils.class, "activityStack")).clear();
        com.a602.game602sdk.utils.ToolsBeanUtils.getIntence().setGameUserBean(null);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // Registered after the reset, so the new SDK instance holds this activity and this
        // receiver.
        Game602Sdk.getIntence().regest(activity, receiver);
    }

    /** initSdk, the permission screen answered as the system would, its result forwarded by the game. */
    public GameHost init() {
        // initSdk must start PermissionActivity for a result with PERMISSION_REQUST_CODE;
        // otherwise the asserts below fail.
        Game602Sdk.getIntence().initSdk(GameOrientation.PORTRAIT);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(CommonUtils.PERMISSION_REQUST_CODE, request.requestCode);
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, request.intent).setup().get();
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission asked for is granted.
        permission.onRequestPermissionsResult(shadowOf(permission).getLastRequestedPermission().requestCode,
                asked, new int[asked.length]);
        assertTrue(permission.isFinishing());
        // Hands the screen's result code to the game activity as the system would; GameActivity
        // passes it on to the SDK.
        shadowOf(activity).receiveResult(request.intent, shadowOf(permission).getResultCode(), null);
        // Delivers the broadcasts the result posted, so the INIT action is already recorded.
        idle();
        return this;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drains the main looper until the condition holds (10 s cap), e.g. while OkHttp answers. */
    public static void waitFor(BooleanSupplier condition) {
        // Uses the real clock, because OkHttp answers on its own threads regardless of the paused
        // looper.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before each check, so a condition already met by posted work returns without
            // sleeping.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" once 10 s have passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the SDK's HTTP client has no request left in flight, then runs what their answers posted to the
     * main looper, so that no answer of this test lands in the next one.
     */
    public static void awaitAnswers() {
        waitFor(() -> OkhttpServer.getIntence().getClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    /**
     * Runs the action that logs in, then waits for a new LOGIN_SUCSESS and for the notice that follows it (its
     * dialog shown over the one that was on top, or none to show), and for every other answer still in flight.
     */
    public void login(Runnable action) {
        // Snapshots taken before the action. Only a LOGIN_SUCSESS at index logins or later, and a
        // dialog other than before, count as new.
        Dialog before = latestDialog();
        int logins = receiver.actions.size();
        action.run();
        waitFor(() -> receiver.actions.lastIndexOf(CommonUtils.LOGIN_SUCSESS) >= logins
                && (Game602Sdk.getIntence().isShowNotice() || latestDialog() != before && latestDialog().isShowing()));
        awaitAnswers();
    }

    /** Runs the action and waits until the server has received one more request on the path. */
    public void call(String path, Runnable action) {
        // Counted before the action, because requests from earlier tests stay on the shared
        // server's list.
        int before = server.received("/" + path).size();
        action.run();
        waitFor(() -> server.received("/" + path).size() > before);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The login view's dialog, if it is the one showing last. */
    public Dialog loginDialog() {
        Dialog dialog = latestDialog();
        assertTrue(dialog != null && dialog.isShowing()
                && dialog.findViewById(CommonUtils.getVId(activity, "lin_login_base_layout")) != null);
        return dialog;
    }

    /**
     * Registers the account on the server, then logs in with it on the login view that is showing (its password
     * panel), as {@link #login} waits for it.
     */
    public void passwordLogin(String name, String password) {
        // The account is created on the server first so the login below succeeds;
        // btn_password_login switches to the password panel.
        serverPost("ios/user/signUpByUserName", "user_name", name, "password", password);
        Dialog login = loginDialog();
        view(login, "btn_password_login").performClick();
        edit(login, "et_pass_login_name").setText(name);
        edit(login, "et_pass_login_password").setText(password);
        login(() -> view(login, "btn_password_login_in").performClick());
    }

    public View view(Dialog dialog, String id) {
        return dialog.findViewById(CommonUtils.getVId(activity, id));
    }

    /** An input of the login view: its CustomLinearlayout's EditText, or a plain EditText. */
    public EditText edit(Dialog dialog, String id) {
        View v = view(dialog, id);
        // Throws ClassCastException when the view is neither of these.
        return v instanceof CustomLinearlayout ? ((CustomLinearlayout) v).getEditText() : (EditText) v;
    }

    /** Posts a form straight to the local server (to set up accounts) and returns the body. */
    public String serverPost(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
                // The "\\A" delimiter reads the whole body as one token. An empty body, or an
                // error status that makes getInputStream throw, ends in an AssertionError.
                return s.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads a static field only (null receiver); a missing field fails the test.
     */
    private static Object get(Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
