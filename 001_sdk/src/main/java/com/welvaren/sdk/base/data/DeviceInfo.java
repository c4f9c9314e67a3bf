/*
 * Collects the device and game facts sent with login requests into one lazily created instance
 * shared by all callers. create reads these facts from a Context each time one is passed. The
 * client id and region come from WelvarenSDK's static settings, the channel from manifest
 * meta-data, and the device id from SharedPreferences. getInstance reuses the instance once it has
 * a device id. Both fill methods add the same fourteen key-value pairs built by pairs(), either
 * straight to RequestParams or through WelvarenParameters.add.
 */
package com.welvaren.sdk.base.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ManifestConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.xutils.http.RequestParams;

import java.util.UUID;

/** The device and game facts sent with every login request; one shared instance. */
public class DeviceInfo {
    private static DeviceInfo instance;

    public String gameId = "";
    public String clientId = "";
    public String serverId = "";
    public String channelId = "";
    public String deviceId = "";
    public String registerTime = "";
    public String networkType = "";
    public String appVersion = "";
    public String osVersion = "";
    public String extraInfo = "";
    public String screenInfo = "";
    public String mnoCode = "";
    public String areaId = "";
    public String comeFrom = "";
    /** AppsFlyer's id for this install, set once AppsFlyer has started. */
    public String afUid = "";

    /** The shared instance, (re)read from {@code context} when one is given. */
    public static synchronized DeviceInfo create(Context context) {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        // With a null context the instance is returned unread, so on a first call every field is
        // still "".
        if (context != null) {
            // Prefers the application context and falls back to the given one when it is null.
            instance.read(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static DeviceInfo getInstance(Context context) {
        // A non-empty deviceId shows read has run once; after that the context is ignored and
        // cached values such as networkType are not refreshed.
        return instance != null && instance.deviceId.length() > 0 ? instance : create(context);
    }

    private void read(Context context) {
        clientId = WelvarenSDK.mClientId;
        // gameId always carries the same value as clientId.
        gameId = clientId;
        areaId = WelvarenSDK.mRegion;
        String channel = ManifestConfig.getString(context, "com.welvaren.channel.id");
        channelId = channel == null ? "" : channel;
        SharedPreferences sp = context.getSharedPreferences("welvaren_device", Context.MODE_PRIVATE);
        deviceId = sp.getString("did", "");
        // The first read on an install creates a random UUID and stores it with the current time
        // in ms. Later reads load both back from the "welvaren_device" preferences.
        if (deviceId.length() == 0) {
            deviceId = UUID.randomUUID().toString();
            registerTime = "" + System.currentTimeMillis();
            sp.edit().putString("did", deviceId).putString("register", registerTime).apply();
        }
        // On later reads this restores the first-run time; on the first read it returns the value
        // just stored.
        registerTime = sp.getString("register", registerTime);
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName == null ? "" : pi.versionName;
        } catch (Exception e) {
            appVersion = "";
        }
        osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
        // Example: an active Wi-Fi connection gives "wifi", any other active type "mobile", and no
        // active network "none".
        networkType = net == null ? "none" : (net.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile");
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager, or when it reports null, mnoCode stays "".
        String mno = tm == null ? null : tm.getNetworkOperator();
        mnoCode = mno == null ? "" : mno;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080 by 2340 pixel display gives "1080x2340".
        screenInfo = dm.widthPixels + "x" + dm.heightPixels;
        extraInfo = Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * Keys and values alternate, each key at an even index with its value right after it.
     * serverId, registerTime, extraInfo and afUid are not sent.
     */
    private String[] pairs() {
        return new String[]{"client_id", clientId, "game_id", gameId, "server_id", serverId, "channel_id", channelId,
                "did", deviceId, "appVersion", appVersion, "sdkVersion", WelvarenSDK.SDK_VERSION, "osVersion", osVersion,
                "nm", networkType, "mno", mnoCode, "areaId", areaId, "screen", screenInfo, "os", "android", "comeFrom", comeFrom};
    }

    /** Adds the common device parameters to a login request. */
    public void fill(RequestParams params) {
        String[] p = pairs();
        // Steps by two, so i=0 adds client_id with clientId, i=2 adds game_id with gameId, and so
        // on.
        for (int i = 0; i < p.length; i += 2) {
            params.addQueryStringParameter(p[i], p[i + 1]);
        }
    }

    /** The same parameters for a URL built by hand. */
    public void fill(WelvarenParameters params) {
        String[] p = pairs();
        for (int i = 0; i < p.length; i += 2) {
            params.add(p[i], p[i + 1]);
        }
    }
}
