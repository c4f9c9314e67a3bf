package com.welvaren.sdk;

import android.content.Context;

import com.welvaren.sdk.base.ui.ResourceUtil;
import com.welvaren.sdk.util.common.storage.MediaStoreHelper;

/** The SDK's settings (read from the app manifest by {@link #init}) and its session flags. */
public class WelvarenSDK {
    public static final String SDK_VERSION = "1.0.0";
    public static final String TAG_LOGIN = "login";
    private static final WelvarenSDK INSTANCE = new WelvarenSDK();

    public static String mClientId = "";
    /** Region code: "4" registers push after login, "7" enables VK. */
    public static String mRegion = "";
    /** Pay region name, e.g. "hw1-hk" for the Hong Kong pay centre. */
    public static String region = "";
    public static boolean TempLogin;
    public static boolean mVKLoginForSocial;
    private static String domainName = "";
    private static int domainType;

    public static WelvarenSDK getInstance() {
        return INSTANCE;
    }

    /** Reads the settings from the app's meta-data; a missing one keeps its current value. */
    public static void init(Context context) {
        ResourceUtil.context = context.getApplicationContext();
        MediaStoreHelper.init(context);
        mClientId = setting(context, "com.welvaren.client.id", mClientId);
        mRegion = setting(context, "com.welvaren.region", mRegion);
        region = setting(context, "com.welvaren.pay.region", region);
        domainName = setting(context, "com.welvaren.domain.name", domainName);
        domainType = Integer.parseInt(setting(context, "com.welvaren.domain.type", String.valueOf(domainType)));
        ApiConfig.setBaseUrl(setting(context, "com.welvaren.api.base_url", ApiConfig.baseUrl));
    }

    private static String setting(Context context, String key, String def) {
        String value = ManifestConfig.getString(context, key);
        return value == null ? def : value;
    }

    public static String getDomainName() {
        return domainName;
    }

    public static int getDomainType() {
        return domainType;
    }

    /** Called after each login: hands the user to the in-game assistant. */
    public void updateUserInfoToAssistant() {
        EventLogger.logEvent(null, "assistant", "update_user_info", "");
    }

    public void activityBeforeLoginUILog(Context context) {
        EventLogger.logEvent(context, "login_ui", "before_login_ui", "");
    }
}
