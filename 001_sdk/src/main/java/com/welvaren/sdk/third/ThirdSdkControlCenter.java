package com.welvaren.sdk.third;

import android.content.Context;

import com.welvaren.sdk.third.adjust.AdjustFuncEntry;
import com.welvaren.sdk.third.af.AppsFlyerState;
import com.welvaren.sdk.third.apple.AppleSdkState;
import com.welvaren.sdk.third.base.SdkInfo;
import com.welvaren.sdk.third.fb.FacebookLoginState;
import com.welvaren.sdk.third.google.GoogleFeatureState;
import com.welvaren.sdk.third.ironsource.IronsourceSdkState;
import com.welvaren.sdk.third.vk.VkSdkState;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描第三方平台类库
 * Builds the fixed list of third-party SDKs, creates each implementation by reflection, binds its
 * SdkInfo and runs init on it.
 */
public class  ThirdSdkControlCenter {

    private static final Map entries = new HashMap();

    private static final List sdkList = new ArrayList();

    /**
     * Clears earlier state first, so calling setup again rebuilds everything rather than adding
     * duplicates. The order of steps matters: instances must exist before binding, and binding
     * must finish before any init runs.
     */
    public static void setup(Context context, boolean debugStub){
        if(entries != null){
            entries.clear();
            sdkList.clear();
        }
        buildSdkList(debugStub);
        for(SdkInfo config : (List<SdkInfo>) sdkList){
            registerSdk(config);
        }
        bindSdkInfo();
        initAll(context);
    }

    /**
     * Rebuilds from scratch, so calling it again drops the previous entries. The order matters:
     * instances are loaded first, then each gets its SdkInfo after refreshState(), and only then does
     * init() run.
     */
    public static void startAll(Context context, boolean isAll) {
        setup(context, isAll);
    }

    /**
     * 反射loadsdk的sdkentry实现
     * Gets the instance through the named class's getInstance method. Any failure is printed and
     * gives null, so one missing SDK never stops setup.
     */
    private static Object createInstance(String className){
        Object obj = null;
        try {
            // Calls the static getInstance() of the named class. Any exception is printed and
            // yields null.
            obj = ReflectUtil.invoke(className, null, null, "getInstance", true, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }


    /**
     * 绑定第三方SdkInfo
     * refreshState runs before the info is handed over, so derived flags are current when the
     * entry first sees them.
     */
    private static void bindSdkInfo(){
        // An entry whose instance could not be created still has a null impl. The exception this
        // causes is caught per entry, so the remaining SDKs are still bound.
        for(SdkInfo state : (List<SdkInfo>) sdkList){
            state.refreshState();
            // An entry whose instance is null or not a ThirdSdkEntry throws here. The failure is
            // logged and the loop goes on with the next entry.
            try{
                ((ThirdSdkEntry)state.impl).setSdkInfo(state);
            }catch(Exception e){
                SdkLog.error("ThirdSdkControlCenter", e.fillInStackTrace());
            }
        }
    }

    /**
     * Each init is guarded on its own, so one failing SDK does not skip the ones after it.
     */
    private static void initAll(Context context){
        for(SdkInfo config : (List<SdkInfo>) sdkList){
            // Each init failure is logged on its own, so one SDK failing does not stop the rest.
            try{
                ((ThirdSdkEntry)config.impl).init(context);
            }catch(Exception e){
                SdkLog.error("ThirdSdkControlCenter", e.fillInStackTrace());
            }
        }
    }

    /**
     * 注册sdk实现类到ThirdSdk中
     * A null config is ignored. If no instance can be created, the info is left out of entries and
     * impl stays null. entries is keyed by name, so a repeated name replaces the earlier one.
     */
    private static void registerSdk(SdkInfo config){
        if(config != null){

            Object obj = createInstance(config.className);

            if(obj == null) return ;

            try{
                config.impl = obj;
                entries.put(config.name, config);
            }catch(Exception e){
                SdkLog.error("添加sdk实现失败：", e);
            }
        }
    }

    /**
     * With debugStub every SDK is built with enabled = false; otherwise all are enabled. The order
     * of the add calls sets the order of binding and init, with adjust first.
     */
    private static void buildSdkList(boolean debugStub) {
        AppsFlyerState appsFlyerEntry;
        GoogleFeatureState googleEntry;
        FacebookLoginState facebookEntry;
        VkSdkState vkSdkEntry;
        IronsourceSdkState ironsourceSdkEntry;
        AppleSdkState appleSdkEntry ;
        AdjustFuncEntry adjustEntry;
        if(debugStub){
            appsFlyerEntry 		= new AppsFlyerState("appsflyer",  "com.welvaren.sdk.third.af.AppsFlyerEntry", false);
            googleEntry 		= new GoogleFeatureState("google",       "com.welvaren.sdk.third.google.GoogleEntry", false);
            facebookEntry 		= new FacebookLoginState("facebook",     "com.welvaren.sdk.third.fb.FacebookEntry", false);
            vkSdkEntry			= new VkSdkState("vk", "com.welvaren.sdk.third.vk.VkEntry", false);
            ironsourceSdkEntry	= new IronsourceSdkState("ironsource", "com.welvaren.sdk.third.ironsource.IronsourceEntry", false);
            appleSdkEntry 		= new AppleSdkState("apple",      "com.welvaren.sdk.third.apple.AppleEntry", false);
            adjustEntry			= new AdjustFuncEntry("adjust", "com.welvaren.sdk.third.adjust.AdjustEntry", false);
        }else{
            appsFlyerEntry 		= new AppsFlyerState("appsflyer",  "com.welvaren.sdk.third.af.AppsFlyerEntry", true);
            googleEntry 		= new GoogleFeatureState("google",       "com.welvaren.sdk.third.google.GoogleEntry", true);
            facebookEntry 		= new FacebookLoginState("facebook",     "com.welvaren.sdk.third.fb.FacebookEntry", true);
            vkSdkEntry 			= new VkSdkState("vk", "com.welvaren.sdk.third.vk.VkEntry", true);
            ironsourceSdkEntry 	= new IronsourceSdkState("ironsource", "com.welvaren.sdk.third.ironsource.IronsourceEntry", true);
            appleSdkEntry		= new AppleSdkState("apple" ,    "com.welvaren.sdk.third.apple.AppleEntry", true);
            adjustEntry			= new AdjustFuncEntry("adjust",       "com.welvaren.sdk.third.adjust.AdjustEntry", true);
        }
        sdkList.add(adjustEntry);
        sdkList.add(appsFlyerEntry);
        sdkList.add(googleEntry);
        sdkList.add(facebookEntry);
        sdkList.add(vkSdkEntry);
        sdkList.add(ironsourceSdkEntry);
        sdkList.add(appleSdkEntry);
    }
}
