/*
 * Resolves the install channel name by checking four sources in order: a static cache, the value
 * in S6UtilsHelper, a shared preference, and finally the entry names inside the installed APK.
 * getChanInfor separately builds a two-entry map from SDK602's channel info.
 */
package com.ma.s602.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.a602.game602sdk.utils.SharedPreferencesUtils;
import com.ma.s602.sdk.SDK602;
import com.ma.s602.sdk.entiy.S6ChannelInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    /**
     * Once this holds a non-empty value, getChannelByFile returns it without further lookups.
     */
    private static String channel = "";

    public static HashMap<String, String> getChanInfor(Context context) {
        S6ChannelInfo s6ChannelInfo = SDK602.getInstance().getChannelInfo(context);
        String ad_channle = s6ChannelInfo.getChannelId();
        String app_id = s6ChannelInfo.getS6AppId();

        // Null or empty ids are stored as empty strings, so both map entries are always present.
        if(TextUtils.isEmpty(ad_channle)){
            ad_channle = "";
        }
        if(TextUtils.isEmpty(app_id)){
            app_id = "";
        }
        HashMap<String, String> channelInfor = new HashMap<>();
        channelInfor.put("channle", ad_channle);
        channelInfor.put("gId", app_id);
        return channelInfor;
    }

    public static String getChannelByFile(Context context) {
        // A cache hit also pushes the value back into S6UtilsHelper.
        if (!TextUtils.isEmpty(channel)){
            S6UtilsHelper.getInstence().setChannel(channel);
            return channel;
        }
        channel = S6UtilsHelper.getInstence().getChannel();
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // A channel found by the APK scan below is saved under this key, so later runs can stop
        // here without opening the APK.
        channel = SharedPreferencesUtils.getString(context, "INSTALL_CHANNEL");
        if(!TextUtils.isEmpty(channel)){
            S6UtilsHelper.getInstence().setChannel(channel);
            return channel;
        }

        // Look for a META-INF/channel_<name> entry in the installed APK
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                // A contains test, not a prefix test. For example, the entry
                // "META-INF/channel_abc" yields "abc". The break makes the first matching entry
                // win.
                if (entryName.contains("META-INF/channel_")) {
                    channel = entryName.replace("META-INF/channel_", "");
                    Log.e("string","channel:" + channel);
                    SharedPreferencesUtils.setString(context, "INSTALL_CHANNEL", channel);
                    break;
                }
            }
        } catch (IOException e) {
            // A read failure only prints the trace, and the method continues to the empty
            // fallback.
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Fall back to an empty channel when none was found
        if (channel == null || channel.length() <= 0) {
            channel = "";
        }
        return channel;
    }
}
