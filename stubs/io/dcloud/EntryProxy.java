/*
 * Stand-in for the DCloud H5+ runtime entry (io.dcloud.EntryProxy), which is not served. It keeps the
 * activity and its status listener; onCreate reports the core ready and its init ended, so the
 * listener creates the page's web view. Activity events are accepted and not consumed.
 */
package io.dcloud;

import android.app.Activity;
import android.os.Bundle;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

public class EntryProxy {

    private static EntryProxy instance;
    private final Activity activity;
    private final ICore.ICoreStatusListener listener;
    private final ICore core = new ICore() {
    };

    private EntryProxy(Activity activity, ICore.ICoreStatusListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static EntryProxy init(Activity activity, ICore.ICoreStatusListener listener) {
        instance = new EntryProxy(activity, listener);
        return instance;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState, SDK.IntegratedMode mode, Object arg) {
        listener.onCoreReady(core);
        listener.onCoreInitEnd(core);
    }

    public boolean onActivityExecute(Activity activity, ISysEventListener.SysEventType type, Object args) {
        return false;
    }

    public void onConfigurationChanged(Activity activity, int orientation) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
        listener.onCoreStop();
    }
}
