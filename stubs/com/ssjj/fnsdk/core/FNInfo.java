/** Stand-in for the FN channel SDK's channel and device facts, read from the game SDK's device info and settings. */
package com.ssjj.fnsdk.core;

import android.content.Context;
import android.os.Build;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.data.DeviceInfo;

public class FNInfo {

    private static DeviceInfo info(Context context) {
        return DeviceInfo.create(context == null ? SsjjFNSDK.getInstance().ready(null) : context);
    }

    public static String getDeviceId(Context context) {
        return info(context).deviceId;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** The device type the game SDK reports to its server. */
    public static String getDeviceType() {
        return "android";
    }

    public static String getFNChannel() {
        return info(null).channelId;
    }

    public static String getFNGid() {
        return info(null).gameId;
    }

    public static String getFNPid() {
        return info(null).clientId;
    }

    /** The channel's tag is the game SDK's region setting. */
    public static String getFNPTag() {
        return WelvarenSDK.region;
    }

    public static String getNetworkName(Context context) {
        return info(context).networkType;
    }

    public static String getRawFNPid() {
        return getFNPid();
    }

    public static String getRawFNPTag() {
        return getFNPTag();
    }

    public static String getSYChannel() {
        return getFNChannel();
    }
}
