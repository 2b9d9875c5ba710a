/*
 * Bridges the host activity's lifecycle to the Game602Sdk singleton. Construction registers a
 * fixed set of feature flags with S6CheckSupport. onCreate registers an event receiver, stores the
 * init callback on S602Helper and initialises the SDK with an orientation. The remaining lifecycle
 * methods forward straight to the matching Game602Sdk calls. onCreate with a non-null callback is
 * the only path here that calls initSdk.
 */
package com.ma.s602.sdk.api.proxy.s602new;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.a602.game602sdk.Game602Sdk;
import com.a602.game602sdk.enumtion.GameOrientation;
import com.ma.s602.sdk.SDK602;
import com.ma.s602.sdk.api.proxy.config.S602EventReceiver;
import com.ma.s602.sdk.api.proxy.config.S602Helper;
import com.ma.s602.sdk.connector.IActivity;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.utils.ICheckSupport;
import com.ma.s602.sdk.utils.S6CheckSupport;

/**
 * Adapter that forwards host activity lifecycle events to Game602Sdk.
 */
public class S6ActivityProxy implements IActivity {

    /**
     * Every construction registers a new flag set through S6CheckSupport's static setter. Of the
     * eight flags, only logout reports true.
     */
    public S6ActivityProxy() {
        S6CheckSupport.setCheckSupport(new ICheckSupport() {
            @Override
            public boolean isSupportLogout() {
                return true;
            }

            @Override
            public boolean isSupportBBS() {
                return false;
            }

            @Override
            public boolean isSupportSwitchLogin() {
                return false;
            }

            @Override
            public boolean isSupportUserCenter() {
                return false;
            }


            /**
             * 防沉迷开关
             */
            @Override
            public boolean isSupportOpenRealNameVerCertified() {
                return false;
            }

            /**
             * 防沉迷是否实名
             */
            @Override
            public boolean isSupportRealNameVerCertified() {
                return false;
            }

            @Override
            public boolean isSupportShareAPP() {
                return false;
            }

            @Override
            public boolean isOpenKeFu() {
                return false;
            }
        });
    }

    @Override
    public void onCreate(Activity activity, IInitCallback callback) {
        // With a null callback the whole body is skipped, so no receiver is registered and initSdk
        // is not called by this proxy.
        if(callback != null){
            // The event receiver is registered and the callback stored before initSdk runs below.
            Game602Sdk.getIntence().regest(activity,new S602EventReceiver());
            S602Helper.getInstance().setiInitCallback(callback);
            // AUTO is only a starting value: the if/else always overwrites it, so initSdk receives
            // LANDSCAPE when getOrientation returns true and PORTRAIT otherwise.
            GameOrientation gameOrientation = GameOrientation.AUTO;
            boolean isLandscape = SDK602.getInstance().getOrientation();
            if(isLandscape){
                gameOrientation =  GameOrientation.LANDSCAPE;
            }else{
                gameOrientation =  GameOrientation.PORTRAIT;
            }
            Game602Sdk.getIntence().initSdk(gameOrientation);
            // The switch flag is set after initSdk, on every onCreate that has a callback.
            Game602Sdk.getIntence().setShowSwich(true);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        Game602Sdk.getIntence().onDestroy();
    }

    @Override
    public void onPause(Activity activity) {
        Game602Sdk.getIntence().onPause();
    }

    @Override
    public void onResume(Activity activity) {
        Game602Sdk.getIntence().onResume();
    }

    @Override
    public void onStop(Activity activity) {
        Game602Sdk.getIntence().onStop();
    }

    @Override
    public void onRestart(Activity activity) {
        Game602Sdk.getIntence().onRestart();
    }

    /**
     * The intent is not forwarded; this is the only lifecycle method here with an empty body.
     */
    @Override
    public void onNewIntent(Activity activity,Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        // Only the request code, result code and data reach the SDK; the activity argument is not
        // passed on.
        Game602Sdk.getIntence().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(Activity activity) {
        Game602Sdk.getIntence().onStart();
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Game602Sdk.getIntence().onConfigurationChanged(newConfig);
    }
}
