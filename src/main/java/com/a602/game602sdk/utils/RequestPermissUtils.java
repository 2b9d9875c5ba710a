package com.a602.game602sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

/**
 * 申请权限的工具类
 */

public class RequestPermissUtils {

    /**
     * 请求不同的权限
     */
    public static boolean requestPermiss(final Activity activity){

        // SYSTEM_ALERT_WINDOW and MOUNT_UNMOUNT_FILESYSTEMS are no runtime permissions: a runtime
        // request never grants them, so they are not asked for here.
        String[] permission = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE

        };
        // Code 100 must match the case in onAcResult.
        PermissionUtil.checkPermission(activity, permission, 100, new PermissionUtil.permissionInterface() {
            @Override
            public void success() {
                Toast.makeText(activity,CommonUtils.getStringId(activity,"sqcg"), Toast.LENGTH_SHORT).show();
            }
        });
        // A request went out only while a permission is denied; its answer comes to onRequestPermissionsResult.
        return Build.VERSION.SDK_INT >= 23 && !PermissionUtil.findDeniedPermissions(activity, permission).isEmpty();
    }


    /**
     * 权限申请的回调
     */
    public static void onAcResult(Activity activity,int requestCode) {
        switch (requestCode) {
            // Only the overlay state is checked here; the other permissions' outcome is not.
            case 100://SYSTEM_ALERT_WINDOW权限申请返回
                if (!Settings.canDrawOverlays(activity)) {
                    Toast.makeText(activity, CommonUtils.getStringId(activity, "sqsb"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, CommonUtils.getStringId(activity, "sqcg"),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
