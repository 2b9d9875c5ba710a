package com.a602.game602sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import java.util.List;

import localserver.Game602Endpoints;
import localserver.LocalServer;

/** A game, initialised, with a new player logged in through the login view; the notice shows after. */
public class Player {

    /** By phone (a new account without password) or by a new name with password "secret1". */
    public static GameHost login(boolean byPhone) {
        GameHost game = new GameHost().init();
        Game602Sdk.getIntence().login(false);
        // Eight digits, zero-padded. For example, nanoTime % 100000000 = 4567 gives 100004567,
        // which becomes "00004567".
        String id = String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
        if (byPhone) {
            Dialog d = game.loginDialog();
            // "139" plus eight digits makes an 11-digit mobile number.
            String mobile = "139" + id;
            game.view(d, "btn_phone_num_login").performClick();
            game.edit(d, "et_phone_num_name").setText(mobile);
            game.view(d, "tv_login_get_code").performClick();
            // Waits until the server has recorded a code for this number.
            GameHost.waitFor(() -> !Game602Endpoints.smsCode(mobile).isEmpty());
            game.edit(d, "et_phone_num_password").setText(Game602Endpoints.smsCode(mobile));
            game.login(() -> game.view(d, "btn_phone_num_login_in").performClick());
        } else {
            game.passwordLogin("p" + id, "secret1");
        }
        // Drops activities started during login, so a test's getNextStartedActivity sees only its
        // own.
        shadowOf(game.activity).clearNextStartedActivities(); // e.g. the permission screen's own request
        return game;
    }

    public static LocalServer.Request last(List<LocalServer.Request> received) {
        // Throws when the list is empty.
        return received.get(received.size() - 1);
    }
}
