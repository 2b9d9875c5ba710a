/*
 * Returns MiroRixDeviceUtil.getDeviceID unchanged, so callers get exactly the id that library
 * produces.
 */
package com.cs.master.utils;

import android.content.Context;

import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;

/**
 * 设备唯一标识：与 SJ 使用同一个设备 id
 */
public class CSUniqueIDUtil {

    public static String getUniqueId(Context context) {
        return MiroRixDeviceUtil.getDeviceID(context);
    }
}
