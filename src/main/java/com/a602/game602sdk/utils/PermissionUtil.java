/*
 * Checks runtime permissions and requests any not yet granted. When the system says a rationale is
 * due, it first shows an explanation dialog. checkPermission drives the flow:
 * findDeniedPermissions filters the list, requestContactsPermissions asks for the rest, and
 * success() runs only when nothing was missing. The results of a real request reach the activity's
 * onRequestPermissionsResult, where verifyPermissions can test them.
 */
package com.a602.game602sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查权限工具类
 */
public class PermissionUtil {
    /**
     * 检查权限
     *
     * @param activity 上下文
     * @param permission 权限列表
     * @param permissionCode 请求码
     * @param permissionInterface 用户选择结果接口
     */
    public static void checkPermission(Activity activity, String[] permission, int permissionCode, PermissionUtil.permissionInterface permissionInterface){
        // Below API 23, permissions are granted at install. This method then does nothing: it
        // makes no request and never calls success().
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> deniedPermissions = PermissionUtil.findDeniedPermissions(activity, permission);
            // findDeniedPermissions never returns null, so only the list size decides. The array
            // passed on holds just the missing permissions.
            if (deniedPermissions != null && deniedPermissions.size() > 0) {
                PermissionUtil.requestContactsPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), permissionCode, permissionInterface);
            } else {
                permissionInterface.success();
            }
        }
    }

    /**
     * Keeps the input order, including any duplicates. An empty input gives an empty list.
     */
    public static List<String> findDeniedPermissions(Activity activity, String... permission) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permission) {
            if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    /**
     * 申请多个权限
     *
     * @param activity         activity
     * @param permission       权限
     * @param requestCode      request code
     */
    public static void requestContactsPermissions(final Activity activity, final String[] permission, final int requestCode, final permissionInterface permissionInterface) {
        // 需要先向用户说明权限用途
        if (PermissionUtil.shouldShowPermissions(activity, permission)) {
            Log.e("string", "requestContactsPermissions: 1");
            // This dialog cannot be cancelled, and both of its buttons go on to request the
            // permissions. It only delays the system prompt. The title and the positive label are
            // string resources found by name.
            new AlertDialog.Builder(activity)
                    .setTitle(CommonUtils.getStringId(activity, "xyqx"))
                    .setCancelable(false)
                    .setPositiveButton(CommonUtils.getStringId(activity, "qd"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The answer comes to the activity's onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(activity, permission, requestCode);
                            Log.e("string", "requestContactsPermissions: 2");
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, permission, requestCode);
                            Log.e("string", "requestContactsPermissions: 2");
                        }
                    })
                    .create()
                    .show();
        } else {
            Log.e("string", "requestContactsPermissions: 2");
            ActivityCompat.requestPermissions(activity, permission, requestCode);
        }
    }

    /**
     * Returns true as soon as any one permission needs a rationale, so a single one is enough to
     * show the dialog for the whole batch.
     */
    public static boolean shouldShowPermissions(Activity activity, String... permission) {
        for (String value : permission) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, value)) {
                return true;
            }
        }
        return false;
    }


    /**
     * An empty result array counts as not granted. Otherwise every entry must be
     * PERMISSION_GRANTED.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Callback for checkPermission. success() runs synchronously, and only when every listed
     * permission is already granted.
     */
    public interface permissionInterface {
        void success();
    }


}
