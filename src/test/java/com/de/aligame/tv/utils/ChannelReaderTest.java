/*
 * Writes a small zip whose archive comment is JSON and installs the app with its sourceDir
 * pointing at that file, using Robolectric's package manager shadow. It then checks that
 * ChannelReader returns the "c" value with its surrounding spaces trimmed. ChannelReader caches in
 * static fields, so the test resets them by reflection before reading.
 */
package com.de.aligame.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Channel from the JSON comment of the installed APK. */
@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void channelComesFromTheApkZipComment() throws Exception {
        File apk = tmp.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            // The entry only gives the archive a body; the channel is read from the comment, not
            // from any entry.
            zip.write(new byte[300]);
            zip.closeEntry();
            // The channel is padded with spaces that the reader must strip, and the extra "v" key
            // must be ignored.
            zip.setComment("{\"c\":\" tv_channel_42 \",\"v\":1}");
        }
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
        // sourceDir is set before installPackage, so the shadow serves the info that points at the
        // test archive.
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(pm).installPackage(info);
        // Must run after the install and before getChannel, or a value cached by an earlier read
        // would be returned.
        forgetEarlierReads();

        assertEquals("tv_channel_42", ChannelReader.getChannel(context));
    }

    /** ChannelReader keeps its first answer per process; another test may have asked before. */
    private static void forgetEarlierReads() throws Exception {
        Field loaded = ChannelReader.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        // Clearing both the flag and the map is needed; resetting only the flag could still hit a
        // cached entry.
        loaded.setBoolean(null, false);
        Field cache = ChannelReader.class.getDeclaredField("metaCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
