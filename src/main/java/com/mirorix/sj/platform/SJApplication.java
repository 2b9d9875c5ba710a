/*
 * Hooks the application process lifecycle into SJSDK and routes the game activity's lifecycle
 * events to the CSMasterSDK singleton. Logging is set up in attachBaseContext before SJSDK sees
 * the context. In onCreate, SJSDK.onAppCreate runs first, then the activity callback is
 * registered, and only then is CS9377SDK initialised with SJSDK's parameters. onTerminate unwinds
 * in reverse, shutting SJSDK down before logging.
 */
package com.mirorix.sj.platform;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mirorix.sj.callinterfaceimpl.ActivityCallbackAdapter;
import com.mirorix.sj.log.Log;
import com.lib.csmaster.sdk.CSMasterApplication;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.sj.sdk.CS9377SDK;

public class SJApplication extends CSMasterApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Log is initialised before the SJSDK call below, so that call and everything after it can
        // already write log output.
        Log.init(base);

        SJSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        SJSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SJSDK.getInstance().onAppCreate(this);

        // Each override calls the adapter's own handler first and then forwards the event to
        // CSMasterSDK. The context passed is whatever SJSDK.getContext() returns at the moment of
        // the event, not an activity handed in by the callback.
        SJSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter()
        {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                CSMasterSDK.getInstance().onActivityResult(SJSDK.getInstance().getContext(),requestCode,resultCode,data);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                CSMasterSDK.getInstance().onConfigurationChanged(SJSDK.getInstance().getContext(),newConfig);
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // CSMasterSDK receives the context through initGameActivity before its own
                // onCreate handler runs for the same event.
                CSMasterSDK.getInstance().initGameActivity(SJSDK.getInstance().getContext());
                CSMasterSDK.getInstance().onCreate(SJSDK.getInstance().getContext());
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                CSMasterSDK.getInstance().onDestroy(SJSDK.getInstance().getContext());
            }



            @Override
            public void onNewIntent(Intent data) {
                super.onNewIntent(data);
                CSMasterSDK.getInstance().onNewIntent(SJSDK.getInstance().getContext(),data);
            }

            @Override
            public void onPause() {
                super.onPause();
                CSMasterSDK.getInstance().onPause(SJSDK.getInstance().getContext());
            }

            @Override
            public void onRestart() {
                super.onRestart();
                CSMasterSDK.getInstance().onRestart(SJSDK.getInstance().getContext());
            }

            @Override
            public void onResume() {
                super.onResume();
                CSMasterSDK.getInstance().onResume(SJSDK.getInstance().getContext());
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
                CSMasterSDK.getInstance().onSaveInstanceState(SJSDK.getInstance().getContext(),outState);
            }

            @Override
            public void onStart() {
                super.onStart();
                CSMasterSDK.getInstance().onStart(SJSDK.getInstance().getContext());
            }

            @Override
            public void onStop() {
                super.onStop();
                CSMasterSDK.getInstance().onStop(SJSDK.getInstance().getContext());
            }



            @Override
            public void onWindowFocusChanged(boolean isActivityFocused) {
                super.onWindowFocusChanged(isActivityFocused);
                // Unlike the other forwards, the focus change is passed to CSMasterSDK without any
                // context.
                CSMasterSDK.getInstance().onWindowFocusChanged(isActivityFocused);
            }



        });
        // Runs last in onCreate, after SJSDK.onAppCreate and after the callback is registered. It
        // takes its parameters from SJSDK.getSDKParams().
        CS9377SDK.getInstance().initSDKFromApplication(this,SJSDK.getInstance().getSDKParams());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        SJSDK.getInstance().onTerminate();

        // Logging is torn down last, after SJSDK has handled termination, so SJSDK can still log
        // while it shuts down.
        Log.destory();
    }

}
