package com.a602.game602sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description: 缓存的工具类
 **/

public class SharedPreferencesUtils {

    /**
     * 缓存文件名
     */
    public static final String PREFS_NAME = "com.game602sdk";

    /**
     * Only opens the preferences file; the instance is thrown away.
     */
    public static void get(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 存储字符串码值
     *
     * @param context 上下文
     * @param lable   标签
     * @param data    字符串数据
     */
    public static void setString(Context context, String lable, String data) {
        // Strings go through MODE_MULTI_PROCESS while ints use MODE_PRIVATE on the same file.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(lable, data);
        // commit writes synchronously, blocking the calling thread until done.
        editor.commit();
    }

    /**
     * 取出字符串
     *
     * @param context 上下文
     * @param lable   标签
     * @return 字符串
     */
    public static String getString(Context context, String lable) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        // A missing key gives "", not null.
        return settings.getString(lable, "");
    }

    /**
     * 存储int码值
     *
     * @param context 上下文
     * @param lable   标签
     * @param data    int数据
     */
    public static void setInt(Context context, String lable, int data) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(lable, data);
        editor.commit();
    }

    /**
     * 取出int数据
     *
     * @param context 上下文
     * @param lable   标签
     * @return int数据
     */
    public static int getInt(Context context, String lable) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key gives -1, so -1 cannot be told apart from a stored -1.
        return settings.getInt(lable, -1);
    }


}
