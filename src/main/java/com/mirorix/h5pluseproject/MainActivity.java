/*
 * Hosts an EntryProxy webview runtime inside a FrameLayout and forwards activity lifecycle, key,
 * result and configuration events to it and to the SJSDKPlugin singleton. Back presses and focus
 * changes go to SJSDK instead. onCreate first shows a splash dialog decoded from an asset image,
 * then creates the proxy with a KTWebviewModeListener that receives that dialog, and then
 * initializes the plugin. Only onCreate creates mEntryProxy. onPause, onResume, the key handlers
 * and onCreateOptionsMenu use it without a null check, so they rely on onCreate having passed its
 * early-finish branch.
 */
package com.mirorix.h5pluseproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mirorix.h5pluseproject.plugins.CustomDialog;
import com.mirorix.h5pluseproject.plugins.SJSDKPlugin;
import com.mirorix.sj.platform.SJSDK;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity {
    /**
     * Stays null when the splash asset is missing or cannot be decoded. Otherwise it is handed to
     * the webview listener and dismissed in onDestroy if still showing.
     */
    CustomDialog mCustomDialog;

    /**
     * Opens the named asset and decodes it, returning null if opening throws (the exception is
     * logged) or if decodeStream cannot decode it. The finally block closes the stream on both
     * paths.
     */
    private static Bitmap getLoacalBitmapByAssets(Context ctx, String name){
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = ctx.getResources().getAssets().open(name);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Asset file name read by getLoacalBitmapByAssets for the splash dialog.
     */
    private final String strSplashName = "splash_dialog.png";
    private EntryProxy mEntryProxy;

    /**
     * The proxy receives the result as an onActivityResult event with the argument array
     * [requestCode, resultCode, data] before the plugin sees it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onActivityResult, new Object[]{requestCode, resultCode, data});
        SJSDKPlugin.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SJSDK.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SJSDKPlugin.getInstance().onConfigurationChanged(newConfig);
        // The orientation is read from the current resources rather than newConfig. Proxy and
        // super calls sit in the try, so an exception there is logged and swallowed, while the
        // plugin call above runs outside it.
        try {
            int currentorientation;
            currentorientation = this.getResources().getConfiguration().orientation;
            if (mEntryProxy != null) {
                mEntryProxy.onConfigurationChanged(this, currentorientation);
            }
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SJSDK","MainActivity onCreate time: " + System.currentTimeMillis());
        Bitmap splash = getLoacalBitmapByAssets(this, strSplashName);
        if(splash!=null){
            mCustomDialog = CustomDialog.createDialog(this, splash);
            if (!mCustomDialog.isShowing()) {
                mCustomDialog.show();
                Log.i("SJSDK","MainActivity  mCustomDialog.show time: " + System.currentTimeMillis());
            }
        }
        Log.i("SJSDK","MainActivity getLoacalBitmapByAssets time: " + System.currentTimeMillis());
        // A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once, before the proxy and
        // SDK are initialized. The splash dialog may already be showing, which is why onDestroy
        // checks it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i("SJSDK","onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            finish();
            return;
        }
        if (mEntryProxy == null) {
            FrameLayout container = new FrameLayout(this);
            // The same container goes to the listener and then becomes the content view, so the
            // listener and the activity share one view tree.
            mEntryProxy = EntryProxy.init(this, new KTWebviewModeListener(this, container, mCustomDialog));
            mEntryProxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBVIEW, null);
            setContentView(container);
        }
        // initSDK runs before the plugin's onCreate so the SDK exists when lifecycle calls start
        // arriving.
        SJSDKPlugin.getInstance().initSDK(this);
        SJSDKPlugin.getInstance().onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
        Window window = getWindow();
        // 设置 Window Flag
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onCreateOptionMenu,menu);
    }

    protected void onDestroy() {
        super.onDestroy();
        // onCreate may finish before the entry proxy is created
        if (mEntryProxy != null) {
            // The proxy's stop hook runs from onDestroy rather than onStop, guarded because the
            // early-finish branch leaves mEntryProxy null.
            mEntryProxy.onStop(this);
        }
        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
        }
        SJSDKPlugin.getInstance().onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The proxy gets the key event first. True means consumed; otherwise the default handling
        // decides, equivalent to _ret || super.onKeyDown(...).
        boolean _ret = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyDown,new Object[]{keyCode, event});
        return _ret ? _ret : super.onKeyDown(keyCode, event);
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean _ret = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyLongPress,new Object[]{keyCode, event});
        return _ret ? _ret : super.onKeyLongPress(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean _ret = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyUp,new Object[]{keyCode, event});
        return _ret ? _ret : super.onKeyUp(keyCode, event);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SJSDKPlugin.getInstance().onNewIntent(intent);
    }

    public void onPause() {
        super.onPause();
        // Pause reaches the proxy before the plugin. onResume below uses the same order.
        mEntryProxy.onPause(this);
        SJSDKPlugin.getInstance().onPause();
    }

    protected void onRestart() {
        super.onRestart();
        SJSDKPlugin.getInstance().onRestart();
    }

    public void onResume() {
        super.onResume();
        mEntryProxy.onResume(this);
        SJSDKPlugin.getInstance().onResume();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SJSDKPlugin.getInstance().onSaveInstanceState(outState);
    }

    protected void onStart() {
        super.onStart();
        SJSDKPlugin.getInstance().onStart();
    }

    protected void onStop() {
        super.onStop();
        SJSDKPlugin.getInstance().onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SJSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}
