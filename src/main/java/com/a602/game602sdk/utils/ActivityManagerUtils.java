/*
 * Tracks activities on a static stack so they can be finished later: finishActivity closes the
 * most recently added one, and AppExit closes all that remain, newest first. Each entry is removed
 * from the stack when it is popped, whether or not it was already finishing.
 */
package com.a602.game602sdk.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 游戏 Activity 的管理（regest 时加入）
 */
public class ActivityManagerUtils {

    private static Stack<Activity> activityStack = new Stack<>();
    private static ActivityManagerUtils instance;

    private ActivityManagerUtils() {
    }

    public static ActivityManagerUtils getAppManager() {
        if (instance == null) {
            instance = new ActivityManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束最后加入的 Activity
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // An activity that is already finishing is popped but not finished a second time.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有 Activity（不结束进程：由宿主的 onDestroy 调用）
     */
    public void AppExit(Context context) {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
