package com.de.aligame.topsdk.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * The gateway's md5 signature: md5(secret + key1 + value1 + ... + secret) over the params sorted by
 * key, empty values and "sign" left out, as upper-case hex.
 */
public final class SignUtils {

    public static String sign(Map<String, String> params, String secret) {
        StringBuilder text = new StringBuilder(secret == null ? "" : secret);
        // The TreeMap sorts by key, so the caller's map order does not change the signature. A
        // null key throws here.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            // Skipping "sign" lets a map that already holds a signature be signed again with the
            // same result.
            if (!"sign".equals(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                text.append(entry.getKey()).append(entry.getValue());
            }
        }
        text.append(secret == null ? "" : secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two digits per byte, so the result is always 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every Java platform must support MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
