/*
 * Builds and posts a notification from the id, title and content extras of the alarm broadcast
 * that SJSDKPlugin schedules; tapping it starts the app's launch activity. The id serves as both
 * the notification id and the tap PendingIntent's request code. Posting the same id again
 * therefore replaces the earlier notification, and SJSDKPlugin can cancel it by that id.
 */
package com.mirorix.h5pluseproject.plugins;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts a local notification the page scheduled (SJSDKPlugin.addLocalNotification) when its alarm
 * fires; tapping it opens the app.
 */
public class SJNotificationReceiver extends BroadcastReceiver {

    static final String EXTRA_ID = "id";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    private static final String CHANNEL_ID = "sj_local_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Gives 0 when the extra is missing.
        int id = intent.getIntExtra(EXTRA_ID, 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a channel is required; creating it again with the same id leaves the
            // existing channel in place.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // A notification needs a small icon, so an app without one falls back to a system info
        // icon.
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_CONTENT))
                .setAutoCancel(true);
        // This is null when the package has no launcher activity, and the notification is then
        // posted without a tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager.notify(id, builder.build());
    }
}
