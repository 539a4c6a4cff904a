/*
 * Reads a channel string that is stored as JSON in the zip comment of the app's installed package
 * file. getChannel asks getMetaInfo for the package's parsed JSON. getMetaInfo finds the package
 * file through the package manager and hands its path to readZipComment. The parsed object is
 * cached per package name, and the channel value under key "c" is cached for the whole process
 * after the first call. A failed read or parse yields an empty JSON object, so callers get an
 * empty channel instead of an exception.
 */
package com.de.aligame.tv.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipException;

import org.json.JSONObject;

public class ChannelReader {

	/**
	 * Double-checked: the unlocked test skips locking once loaded, and the test inside the lock
	 * stops two racing threads from both reading the file. The first caller's context fixes the
	 * result for the process, even when the channel is empty.
	 */
	public static final String getChannel(Context context) {
		if (loaded)
			return channelCache;
		synchronized (ChannelReader.class) {
			if (loaded)
				return channelCache;
			JSONObject meta = getMetaInfo(context);
			// optString gives an empty string when key "c" is absent, so channelCache is never
			// null after this line. Only non-empty values are trimmed.
			channelCache = meta.optString(META_CHANNEL);
			if (!TextUtils.isEmpty(channelCache))
				channelCache = channelCache.trim();
			loaded = true;
		}

		return channelCache;
	}

    /**
     * Reads the comment of the zip end-of-central-directory record of the
     * given file; returns null if there is none or the file can't be read.
     */
    private static String readZipComment(String file) {
        // Declared outside the try so the finally block can close the file on every exit path,
        // including the returns.
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            long fileLength = raf.length();
            // With no comment, the record starts exactly 22 bytes before the end. A comment of n
            // bytes pushes it n bytes earlier, so the scan walks backward from here.
            long eocdPosition = fileLength - ENDING_LENGTH;
            if (eocdPosition < 0) {
                throw new ZipException("File too short to be a zip file: "
                        + raf.length());
            }

            // A zip comment holds at most 0xFFFF bytes, so the record cannot start further back
            // than this window. For small files the window is clamped to the file start.
            long rafStart = eocdPosition - 0x10000;
            if (rafStart < 0) {
                rafStart = 0;
            }

            for (long pos = eocdPosition; pos >= rafStart; pos--) {
                raf.seek(pos);
                // Zip fields are little-endian but readInt reads big-endian, so the bytes are
                // reversed before the comparison.
                if (Integer.reverseBytes(raf.readInt()) == ENDING_SIGNATURE) {
                    // Holds the 18 fixed bytes that follow the signature. Array bytes 16 and 17
                    // are the little-endian comment length, for example 0x05,0x00 gives 5, and
                    // those 5 bytes are read right after the record.
                    byte[] record = new byte[ENDING_LENGTH - 4];
                    raf.readFully(record);
                    int commentLen =
                            (record[16] & 0xff) | ((record[17] & 0xff) << 8);
                    // A zero length ends the search and reaches the ZipException, which the catch
                    // turns into null, as for an unreadable file.
                    if (commentLen <= 0) {
                        break;
                    }
                    byte[] commentBytes = new byte[commentLen];
                    raf.readFully(commentBytes);
                    return new String(commentBytes, "UTF-8");
                }
            }
            throw new ZipException("EOCD not found; not a zip file?");
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Caches by package name. A missing comment, a failed package lookup or invalid JSON all store
     * an empty JSONObject, so a failed read is not retried on later calls.
     */
    private static final JSONObject getMetaInfo(Context context) {
        String packageName = context.getPackageName();
        JSONObject result = metaCache.get(packageName);
        if (result == null) {
            synchronized (metaCache) {
                result = metaCache.get(packageName);
                if (result == null) {
                    try {
                        ApplicationInfo appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
                        String sourceDir = appInfo.sourceDir;
                        String meta = readZipComment(sourceDir);
                        if (!TextUtils.isEmpty(meta)) {
                            result = new JSONObject(meta);
                        }
                    } catch (Exception e) {
                    }
                    if (result == null) {
                        result = new JSONObject();
                    }
                    metaCache.put(packageName, result);
                }
            }
        }

        return result;
    }

	/**
	 * Size of the end-of-central-directory record without its comment, and the signature value
	 * compared after byte reversal.
	 */
	static final int ENDING_LENGTH = 22;
	static final int ENDING_SIGNATURE = 0x06054b50;

	private static boolean loaded = false;
	private static String channelCache;
	private static final Map<String, JSONObject> metaCache = new HashMap<String, JSONObject>();
	private static final String META_CHANNEL = "c";
}
