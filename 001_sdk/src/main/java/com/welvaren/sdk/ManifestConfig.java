package com.welvaren.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;

/** The app manifest's meta-data settings, plus the device and HTTP helpers the login flow uses. */
public class ManifestConfig {

    /** A meta-data value as text (all-digit values are stored as numbers), or null when missing. */
    public static String getString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    /** A meta-data switch; a missing key gives {@code def}. */
    public static boolean getBoolean(Context context, String key, boolean def) {
        String value = getString(context, key);
        return value == null ? def : Boolean.parseBoolean(value);
    }

    /** Callers pass false for {@code showTip}: they show their own message. */
    public static boolean isNetworkAvailable(Context context, boolean showTip) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkNetwork(Context context, boolean showTip) {
        return isNetworkAvailable(context, showTip);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The Wi-Fi interface's hardware address, "" when the system does not tell it. */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b & 0xff));
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface list
        }
        return "";
    }

    /** {@code k=v&...}, URL-encoded, in insertion order. */
    public static String buildQuery(WelvarenParameters params) {
        return params.getQueryString();
    }

    /**
     * Synchronous request (call it off the main thread); returns the body of a 2xx answer.
     * Any other status throws a WelvarenException carrying it. {@code extra}: callers pass null.
     */
    public static String request(Context context, String url, String method, WelvarenParameters params, Object extra)
            throws WelvarenException {
        try {
            ResponseInfo<String> res = HttpUtils.execute(HttpRequest.HttpMethod.valueOf(method.toUpperCase()), url, buildQuery(params));
            if (res.statusCode / 100 != 2) throw new WelvarenException(res.result, res.statusCode);
            return res.result;
        } catch (IOException e) {
            throw new WelvarenException(e.getMessage(), e);
        }
    }
}
