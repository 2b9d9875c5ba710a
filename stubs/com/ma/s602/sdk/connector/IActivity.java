/*
 * Stand-in for the S602 host framework's activity connector (com.ma.s602.sdk.connector.IActivity):
 * the host forwards its game activity's lifecycle and results to the plug-in through it.
 */
package com.ma.s602.sdk.connector;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface IActivity {
    void onCreate(Activity activity, IInitCallback callback);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onStart(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
