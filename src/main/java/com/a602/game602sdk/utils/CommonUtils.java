/*
 * Shared constants and helpers for the SDK: event codes sent to the host's receiver, permission
 * request and result codes, mutable static flags that other classes read and write, runtime lookup
 * of resource ids by name, device identifiers, manifest meta-data, form encoding and a few system
 * actions. Every method is static and uses the Context it is given without keeping it. Most device
 * and meta-data lookups return "" rather than null when nothing is found.
 */
package com.a602.game602sdk.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.ma.s602.sdk.utils.ChannelUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 公共的常量和工具方法
 */
public class CommonUtils {

    //广播的事件码（intent 的 "action"）
    public static final int INIT_SDK_SUCSESS = 1;
    public static final int INIT_SDK_FIAL = 2;
    public static final int LOGIN_SUCSESS = 3;
    public static final int SWICH_LOGIN = 4;
    public static final int PAY_SUCSESS = 5;
    public static final int PAY_CANCEL = 6;
    public static final int EXIT_SUCSESS = 7;
    public static final int EXIT_CANCEL = 8;

    //权限页面的请求码和返回码
    public static final int PERMISSION_REQUST_CODE = 602;
    /**
     * PermissionActivity finishes with this result code rather than RESULT_OK, whatever the user
     * chose.
     */
    public static final int PERMISSION_RUELT_CODE = 603;

    public static final String SDK_VERSION = "1.0.0";

    //未成年提示：1 礼包 2 公告 3 都有
    public static int CHILD_SHOW = 0;

    //浮标上的提示图标是否显示
    public static boolean showIcon = false;

    //浮标菜单的数据（indexIconList 的 data）
    public static Object iconJson = null;

    //网页是否可以返回
    public static boolean WebViewGoBackFlag = false;

    /**
     * Looks up a view id by name in the app's own package at runtime; getIdentifier returns 0 for
     * an unknown name, and the getVId, getLyoutId, getDrawableId and getStyleId helpers pass that
     * 0 on unchanged.
     */
    public static int getVId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLyoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * 返回字符串资源的文字
     */
    public static String getStringId(Context context, String name) {
        // Unlike the id helpers this one resolves the text, so an unknown name (id 0) makes
        // getString throw Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 1.5 gives 15
        // + 0.5 = 15.5, cast to 15; 3dp at 1.5 gives 4.5 + 0.5 = 5.0, cast to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPhoneNumberValid(String phone) {
        // Accepts exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more; an
        // 11-digit number starting 13 passes, one starting 12 or one with 10 digits fails, and
        // null is rejected before matching.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only existence matters here: flag 0 asks for no extra package details, and
            // NameNotFoundException is the not-installed case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 表单数据 k=v&k=v（UTF-8 编码，null 作为空串）
     */
    public static String getPoatData(Map<String, String> map) {
        // Entries are written in the map's own iteration order and an empty map gives ""; for a
        // map iterating a=x y then b=null the result is a=x+y&b=.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The separator goes before every entry except the first, so there is never a leading
            // or trailing &.
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this fallback to the raw value is not expected to
            // run.
            return value;
        }
    }

    /**
     * 设备号：android id，没有时用保存下来的 UUID
     */
    public static String getDeviceId(Context context) {
        // Order of preference: the system ANDROID_ID, then a UUID saved under device_id in shared
        // preferences, then a new random UUID that is saved so later calls return the same value.
        String id = getAndroidId(context);
        if (TextUtils.isEmpty(id)) {
            id = SharedPreferencesUtils.getString(context, "device_id");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SharedPreferencesUtils.setString(context, "device_id", id);
            }
        }
        return id;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // null becomes "" so that getDeviceId's TextUtils.isEmpty check covers both cases.
        return id == null ? "" : id;
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure, such as a missing permission (SecurityException) or a null service, is
            // caught below and reported as "".
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiMACAddress(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The application context is used for the Wi-Fi service; any failure, including a null
            // connection info, ends in "".
            String mac = manager.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    //清单文件 meta-data
    public static String getGameAppID(Context context) {
        return getMetaData(context, "GAME602_APP_ID");
    }

    public static String getGameAppName(Context context) {
        return getMetaData(context, "GAME602_APP_NAME");
    }

    public static String getGameAppToutiaoId(Context context) {
        return getMetaData(context, "TOUTIAO_APP_ID");
    }

    public static String getToutiaoAppName(Context context) {
        return getMetaData(context, "TOUTIAO_APP_NAME");
    }

    public static boolean getToutiaoIsTest(Context context) {
        // parseBoolean gives true only for the text "true" in any letter case; a boolean
        // android:value comes back as "true" through String.valueOf, and a missing key gives ""
        // and therefore false.
        return Boolean.parseBoolean(getMetaData(context, "TOUTIAO_IS_TEST"));
    }

    /**
     * 数字的 android:value 存成 Integer，所以用 String.valueOf；没有时返回 ""
     */
    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returning "" here avoids the text "null" that String.valueOf would produce for a
            // missing entry.
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return "";
            }
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 渠道号（见 ChannelUtils）
     */
    public static String getChannelByFile(Context context) {
        return ChannelUtils.getChannelByFile(context);
    }

    public static String getProcessNam(Context context) {
        // Scans the running processes for this pid and returns that process's name; when the list
        // is null or has no match the result is null, so callers must handle null.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * 把注册成功的账号页面截图保存到相册
     */
    public static void loadBitmapFromView(Context context, View view) {
        try {
            int w = view.getWidth();
            int h = view.getHeight();
            // A view that has not been laid out has zero size and Bitmap.createBitmap would throw
            // for it, so the method returns without saving anything.
            if (w <= 0 || h <= 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Drawing into the canvas copies what the view and its children currently show into
            // the bitmap.
            view.draw(canvas);
            // The title is built from the current time, so each save gets a new title; any
            // failure, including a missing storage permission, is caught below and only printed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "602_" + System.currentTimeMillis(), "602");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean copytText(Context context, String text) {
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label "text" is only descriptive; the return value tells the caller whether the
            // clip was set, and any exception gives false.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openSystemWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK allows starting from a non-Activity context such as the application; if no app
        // can open the url, startActivity throws ActivityNotFoundException, which this method does
        // not catch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
