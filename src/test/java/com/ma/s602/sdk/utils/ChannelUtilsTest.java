/*
 * Checks that ChannelUtils takes the channel from a META-INF entry name in the app's package file,
 * saves it to shared preferences and S6UtilsHelper, and answers later calls from those copies. The
 * test writes a minimal zip as the package and points sourceDir at it. It resets the static caches
 * by reflection inside the test and again afterwards.
 */
package com.ma.s602.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.a602.game602sdk.Game602Application;
import com.a602.game602sdk.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Game602Application.class)
public class ChannelUtilsTest {

    /** The caches are static: leave no channel behind for the other tests' launches. */
    @After
    public void forgetChannel() throws Exception {
        Field cached = ChannelUtils.class.getDeclaredField("channel");
        cached.setAccessible(true);
        cached.set(null, "");
        S6UtilsHelper.getInstence().setChannel(null);
    }

    @Test
    public void channelIsReadFromThePackageOnceThenCached() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("game", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            // The expected channel is this entry's name after "channel_", with the #12 suffix
            // kept.
            zip.putNextEntry(new ZipEntry("META-INF/channel_toutiao#12"));
        }
        // ApplicationInfo is changed in place, so the code reads this zip as the package.
        context.getApplicationInfo().sourceDir = apk.getPath();
        Field cached = ChannelUtils.class.getDeclaredField("channel");
        cached.setAccessible(true);
        cached.set(null, "");
        S6UtilsHelper.getInstence().setChannel(null);
        // Saved after the reflection reset, so all three places start empty.
        SharedPreferencesUtils.setString(context, "INSTALL_CHANNEL", ""); // a launch before any channel was saved

        assertEquals("toutiao#12", ChannelUtils.getChannelByFile(context));
        // The first read also stores the channel in preferences.
        assertEquals("toutiao#12", SharedPreferencesUtils.getString(context, "INSTALL_CHANNEL"));
        apk.delete();
        // The file is deleted, so getting the same answer shows this call did not read it again.
        assertEquals("toutiao#12", ChannelUtils.getChannelByFile(context));
        assertEquals("toutiao#12", S6UtilsHelper.getInstence().getChannel());

        // With both in-memory caches cleared, only the saved preference is left to answer.
        cached.set(null, "");
        S6UtilsHelper.getInstence().setChannel(null);
        assertEquals("toutiao#12", ChannelUtils.getChannelByFile(context)); // the next launch: from the saved value
    }
}
