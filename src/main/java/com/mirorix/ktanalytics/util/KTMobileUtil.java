/*
 * Static helpers that report the device brand, model and SDK level, network type, SIM operator and
 * app version as strings, using "unknown" where the system gives nothing. initWebIP is the
 * asynchronous one: it fetches the public IP from KTConstantsUtil.IP_URL and stores it in
 * KTConstantsUtil.NET_IP, so readers see null until the lookup answers.
 */
package com.mirorix.ktanalytics.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Device, network and app facts for the analytics events, all as strings.
 */
public class KTMobileUtil {

    private static final String TAG = "KTMobileUtil";
    private static final String UNKNOWN = "unknown";

    public enum VersionType {
        VERSIONNAME, VERSIONCODE
    }

    public static String getHardWareBrand() {
        return Build.BRAND;
    }

    public static String getHardWareModel() {
        return Build.MODEL;
    }

    /** The SDK level, e.g. "28". */
    public static String getAndroidSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** WIFI, 2G, 3G, 4G, 5G or unknown. */
    public static String getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service or no active network gives null, which becomes unknown below.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // A connected network that is neither wifi nor mobile, such as ethernet, is reported as
        // unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return UNKNOWN;
        }
        // Mobile subtypes map to generations; for example, NETWORK_TYPE_LTE gives "4G", and a
        // subtype not listed, including NETWORK_TYPE_UNKNOWN, gives unknown.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is grouped with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return UNKNOWN;
        }
    }

    /** The SIM operator's name, or unknown. */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        // A null name and an empty name both become unknown.
        return TextUtils.isEmpty(name) ? UNKNOWN : name;
    }

    /** The app's versionName or versionCode; null if the package cannot be found. */
    public static String getAppVersion(Context context, VersionType type) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is turned into text, e.g. 12 gives "12"; VERSIONNAME returns versionName
            // as it is.
            return type == VersionType.VERSIONCODE ? String.valueOf(info.versionCode) : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up the public IP in the background; KTConstantsUtil.NET_IP is set when it answers, and
     * left as it was on failure.
     */
    public static void initWebIP() {
        Request request = new Request.Builder().url(KTConstantsUtil.IP_URL).build();
        // A new client is made for each lookup.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "ip lookup failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                // Only a 200 reply is stored, and trim removes any trailing newline or spaces in
                // the plain-text body. Any other code leaves NET_IP unchanged.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    KTConstantsUtil.NET_IP = body.trim();
                }
                response.close();
            }
        });
    }
}
