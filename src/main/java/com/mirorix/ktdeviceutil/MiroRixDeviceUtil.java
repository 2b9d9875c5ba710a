/*
 * Supplies a device identifier, preferring one stored in a file on external storage and otherwise
 * deriving one from Build fields. A private SharedPreferences file remembers whether the first
 * file read has happened and whether that read yielded a usable ID. The first call reads the file;
 * later calls read it again only if it held a usable ID, and otherwise compute the Build-based ID.
 * The Build-based ID depends only on device constants, so it repeats across calls on the same
 * device.
 */
package com.mirorix.ktdeviceutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.UUID;

public class MiroRixDeviceUtil {
    /**
     * The ID file is DeviceDir plus deviceidKey, read through MiroRixFileUtil.
     */
    public static String DeviceDir = Environment.getExternalStorageDirectory()+"/kt/device/";
    public static String deviceidKey = "deviceid";
    /**
     * Holds the last ID returned; every getDeviceID call overwrites it.
     */
    private static String deviceid = null;
    private static String TAG = "KTDeviceUtil";

    public static String getDeviceID(Context context) {
        Log.i(TAG,"getDevice=====================================================1");
        // The first-read flag defaults to true, so a fresh install reads the file; the flag is
        // cleared before reading, so later calls take the else branch even if this read finds
        // nothing.
        if (isFirstReadFile(context)) {
            setIsFirstReadFile(context,false);
            deviceid = readFileDeviceId(context);
        } else {
            if (!isUseFile(context)) {
                deviceid = getUniquePsuedoID();
            } else {
                deviceid = readFileDeviceId(context);
            }
        }

        return deviceid;
    }

    private static String getUniquePsuedoID() {
        // Appends the last digit of each Build field's length to a fixed prefix; a BOARD of length
        // 12 contributes 2.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);

        String serial = null;
        try {
            // Build.SERIAL is fetched by reflection, and the prefix string's hash and the serial's
            // hash become the UUID's high and low bits. Any exception, including a null field
            // value, switches to a fixed fallback serial.
            serial = Build.class.getField("SERIAL").get(null).toString(); //使用serial号
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            serial = "serial"; // 隨便一個初始化
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    private static boolean isFirstReadFile(Context context){
        SharedPreferences preferences = context.getSharedPreferences("sj_device_util",Context.MODE_PRIVATE);
        return preferences.getBoolean("sj_first_read_file",true);
    }

    private static boolean isUseFile(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("sj_device_util",Context.MODE_PRIVATE);
        return preferences.getBoolean("sj_device",false);
    }

    private static String readFileDeviceId(Context context) {
        File file = new File(DeviceDir, deviceidKey);
        String id = null;
        // A missing file falls back to the Build-based ID and records that the file is not in use,
        // so later calls skip it.
        if (!file.exists()) {
            id = getUniquePsuedoID();
            setIsFile(context,false);
            Log.i(TAG,"getDevice=====================================================2-"+deviceid);
            return id;
        }
        id = MiroRixFileUtil.readFile(DeviceDir, deviceidKey);
        Log.i(TAG,"getDevice=====================================================3-"+deviceid);
        // Empty content counts as missing; only a non-empty read sets the use-file flag to true.
        if (id == null || TextUtils.isEmpty(id)) {
            id = getUniquePsuedoID();
            setIsFile(context,false);
        } else {
            setIsFile(context,true);
        }
        return id;
    }

    private static void setIsFile(Context context, boolean isUse) {
        SharedPreferences preferences = context.getSharedPreferences("sj_device_util",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("sj_device",isUse);
        // apply writes to disk asynchronously, but the in-memory preference value changes at once,
        // so the next read sees it.
        editor.apply();
    }

    private static void setIsFirstReadFile(Context context, boolean isFirst){
        SharedPreferences preferences = context.getSharedPreferences("sj_device_util",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("sj_first_read_file",isFirst);
        editor.apply();
    }
}
