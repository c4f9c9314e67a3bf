package com.welvaren.sdk;

import java.security.MessageDigest;

/** Signs share requests. The server's real scheme is not known here: MD5 hex of the text stands in for it. */
public class SignUtil {
    public static String sign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
