package com.mirorix.h5pluseproject;

import android.app.Activity;
import android.view.ViewGroup;

import com.mirorix.h5pluseproject.plugins.CustomDialog;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.feature.internal.sdk.SDK;

/**
 * Runtime status listener for WEBVIEW mode: once the core is up it creates the page's web view from
 * the config's page URL, puts it into the container, and closes the splash when the page has loaded.
 */
public class KTWebviewModeListener implements ICore.ICoreStatusListener {

    private final Activity activity;
    private final ViewGroup rootView;
    private final CustomDialog mCustomDialog;

    /**
     * customDialog may be null, and then there is no splash to close.
     */
    public KTWebviewModeListener(Activity activity, ViewGroup rootView, CustomDialog customDialog) {
        this.activity = activity;
        this.rootView = rootView;
        this.mCustomDialog = customDialog;
    }

    @Override
    public void onCoreReady(ICore core) {
        SDK.initSDK(core);
        SDK.requestAllFeature();
    }

    @Override
    public void onCoreInitEnd(ICore core) {
        // The page URL comes from the SDK param SJ_H5_URL, and the app id is passed as text.
        String url = SJSDK.getInstance().getSDKParams().getString("SJ_H5_URL");
        String appid = String.valueOf(SJSDK.getInstance().getAppID());
        Log.i("SJSDK", "create webview: " + url);
        SDK.createWebview(activity, url, appid, new IWebviewStateListener() {
            @Override
            public Object onCallBack(int type, Object args) {
                switch (type) {
                    case IWebviewStateListener.ON_WEBVIEW_READY:
                        // The runtime hands the new web view; its window view fills the container.
                        rootView.addView(((IWebview) args).obtainWindowView());
                        break;
                    // The splash closes only when the page finishes. It cannot be cancelled, so a
                    // page that never finishes leaves it showing.
                    case IWebviewStateListener.ON_PAGE_FINISHED:
                        if (mCustomDialog != null && mCustomDialog.isShowing()) {
                            mCustomDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
                return null;
            }
        });
    }

    /**
     * Returns false and does no cleanup of its own.
     */
    @Override
    public boolean onCoreStop() {
        return false;
    }
}
