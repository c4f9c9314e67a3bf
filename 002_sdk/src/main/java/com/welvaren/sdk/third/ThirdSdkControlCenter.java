package com.welvaren.sdk.third;

import android.content.Context;

import com.welvaren.sdk.third.adjust.AdjustInfo;
import com.welvaren.sdk.third.af.AppsFlyerInfo;
import com.welvaren.sdk.third.apple.AppleInfo;
import com.welvaren.sdk.third.fb.FacebookInfo;
import com.welvaren.sdk.third.google.GoogleInfo;
import com.welvaren.sdk.third.ironsource.IronsourceInfo;
import com.welvaren.sdk.third.sdkinfo.SdkInfo;
import com.welvaren.sdk.third.vk.VkInfo;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描第三方平台类库
 */
public class ThirdSdkControlCenter {

    /**
     * Keyed by SdkInfo.name. Only entries whose implementation loaded are added, and a repeated
     * name replaces the earlier one.
     */
    private static final Map<String, SdkInfo> entriesByName = new HashMap<>();
    /**
     * Holds every created entry, loaded or not, in creation order. Binding and init both walk this
     * list.
     */
    private static final List<SdkInfo> entries = new ArrayList<>();

    /**
     * Rebuilds from scratch, so calling it again drops the previous entries. The order matters:
     * instances are loaded first, then each gets its SdkInfo after prepare(), and only then does
     * init() run.
     */
    public static void startAll(Context context, boolean isAll) {
        entriesByName.clear();
        entries.clear();
        createEntries(isAll);
        for (final SdkInfo sdkInfo : entries) {
            registerEntry(sdkInfo);
        }
        bindSdkInfo();
        initEntries(context);
    }

    private static void createEntries(boolean isAll) {
        final AppsFlyerInfo appsflyerEntry;
        final GoogleInfo googleEntry;
        final FacebookInfo fbEntry;
        final VkInfo vkEntry;
        final IronsourceInfo ironsourceEntry;
        final AppleInfo appleEntry;
        final AdjustInfo adjustEntry;
        // isAll only changes the enabled value. True gives every entry enabled=false, and false
        // gives enabled=true.
        if (isAll) {
            appsflyerEntry = new AppsFlyerInfo("appsflyer", "com.welvaren.sdk.third.af.AppsFlyerEntry", false);
            googleEntry = new GoogleInfo("google", "com.welvaren.sdk.third.google.GoogleEntry", false);
            fbEntry = new FacebookInfo("facebook", "com.welvaren.sdk.third.fb.FacebookEntry", false);
            vkEntry = new VkInfo("vk", "com.welvaren.sdk.third.vk.VkEntry", false);
            ironsourceEntry = new IronsourceInfo("ironsource", "com.welvaren.sdk.third.ironsource.IronsourceEntry", false);
            appleEntry = new AppleInfo("apple", "com.welvaren.sdk.third.apple.AppleEntry", false);
            adjustEntry = new AdjustInfo("adjust", "com.welvaren.sdk.third.adjust.AdjustEntry", false);
        } else {
            appsflyerEntry = new AppsFlyerInfo("appsflyer", "com.welvaren.sdk.third.af.AppsFlyerEntry", true);
            googleEntry = new GoogleInfo("google", "com.welvaren.sdk.third.google.GoogleEntry", true);
            fbEntry = new FacebookInfo("facebook", "com.welvaren.sdk.third.fb.FacebookEntry", true);
            vkEntry = new VkInfo("vk", "com.welvaren.sdk.third.vk.VkEntry", true);
            ironsourceEntry = new IronsourceInfo("ironsource", "com.welvaren.sdk.third.ironsource.IronsourceEntry", true);
            appleEntry = new AppleInfo("apple", "com.welvaren.sdk.third.apple.AppleEntry", true);
            adjustEntry = new AdjustInfo("adjust", "com.welvaren.sdk.third.adjust.AdjustEntry", true);
        }

        // List order sets the prepare and init order: Adjust first, Apple last.
        entries.add(adjustEntry);
        entries.add(appsflyerEntry);
        entries.add(googleEntry);
        entries.add(fbEntry);
        entries.add(vkEntry);
        entries.add(ironsourceEntry);
        entries.add(appleEntry);
    }

    /**
     * 注册sdk实现类到ThirdSdk中
     *
     * @param entry sdk描述对象
     */
    private static void registerEntry(SdkInfo entry) {
        if (entry == null) {
            return;
        }

        // If the class can't be loaded, instance stays null and the entry is left out of
        // entriesByName, but it remains in entries.
        Object instance = loadInstance(entry.className);
        if (instance == null) {
            return;
        }

        try {
            entry.instance = instance;
            entriesByName.put(entry.name, entry);
        } catch (Exception e) {
            SdkLog.log("添加sdk实现失败：", e);
        }
    }

    /**
     * 反射loadsdk的sdkentry实现
     */
    private static Object loadInstance(String className) {
        Object result = null;
        try {
            // Calls the static getInstance() of the named class. Any exception is printed and
            // yields null.
            result = ReflectUtil.invoke(className, null, null, "getInstance", true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 绑定第三方SdkInfo
     */
    private static void bindSdkInfo() {
        for (final SdkInfo sdkInfo : entries) {
            sdkInfo.prepare();
            // An entry whose instance is null or not a ThirdSdkEntry throws here. The failure is
            // logged and the loop goes on with the next entry.
            try {
                ((ThirdSdkEntry) sdkInfo.instance).setSdkInfo(sdkInfo);
            } catch (Exception e) {
                SdkLog.log("ThirdSdkControlCenter", e.fillInStackTrace());
            }
        }
    }

    private static void initEntries(Context context) {
        for (final SdkInfo sdkInfo : entries) {
            // Each init failure is logged on its own, so one SDK failing does not stop the rest.
            try {
                ((ThirdSdkEntry) sdkInfo.instance).init(context);
            } catch (Exception e) {
                SdkLog.log("ThirdSdkControlCenter", e.fillInStackTrace());
            }
        }
    }
}
