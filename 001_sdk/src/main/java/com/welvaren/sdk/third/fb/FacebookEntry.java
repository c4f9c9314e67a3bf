/*
 * Single facade over three Facebook parts: login, app events and sharing. The constructor probes
 * each part's library once, and sdkInfo, inherited from ThirdSdkEntry, supplies the enabled switch
 * and the per-function flags. Every public action passes through isUseLogin, isUseEvent or
 * isUseSocial and silently does nothing when its gate is closed. init must run before login or
 * sharing, because it creates the CallbackManager those flows register with and that
 * onActivityResult forwards to.
 */
package com.welvaren.sdk.third.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.third.api.ThirdEventTracker;
import com.welvaren.sdk.third.api.ThirdLoginProvider;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;

public class FacebookEntry extends ThirdSdkEntry {
    private static FacebookEntry instance = null;


    /** 是否含有对应的FB库 */
    private final boolean hasLoginLib;
    private final boolean hasEventLib;
    private final boolean hasSocialLib;

    private final ThirdLoginProvider loginImpl;
    private final ThirdEventTracker eventImpl;
    private final FacebookSocialImpl socialImpl;

    /**
     * Null until init runs with login enabled; login and share flows register their callbacks on
     * it and onActivityResult feeds it.
     */
    private CallbackManager callbackManager;

    /**
     * The probe results are final, so each gate's library part is fixed for the life of the
     * singleton.
     */
    private FacebookEntry() {
        loginImpl = new FacebookLoginImpl();
        hasLoginLib = loginImpl.hasLib();

        eventImpl = new FacebookEventImpl();
        hasEventLib = eventImpl.hasLib();

        socialImpl = new FacebookSocialImpl();
        hasSocialLib = socialImpl.hasLib();
    }

    /** 是否含有FB SDK */
    private boolean hasFacebookSdk() {
        // Probes the core SDK class; a missing class prints a stack trace and yields false, so
        // init skips sdkInitialize.
        boolean b = true;
        try {
            Class.forName("com.facebook.FacebookSdk");
        } catch (ClassNotFoundException e) {
            b = false;
            e.printStackTrace();
        }
        return b;
    }

    /**
     * The second null check inside the lock keeps a concurrent first call from building a second
     * instance.
     */
    public static FacebookEntry getInstance() {
        if (instance == null) {
            synchronized (FacebookEntry.class) {
                if (instance == null) {
                    instance = new FacebookEntry();
                }
            }
        }
        return instance;
    }


    public void createRoleEvent(Context context, String roleName) {
        if (isUseEvent()){
            eventImpl.createRole(context, roleName);
        }
    }

    public void eventFBLog(Context context, String eventName) {
        if (isUseEvent()){
            eventImpl.logCustomEvent(context, eventName);
        }
    }

    public void facebookLogout() {
        if (isUseLogin()){
            loginImpl.logout();
        }
    }

    public void facebookSignIn(Activity activity, int type) {
        if (isUseLogin()){
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            // FacebookLoginImpl reads this back as an int and passes it on to loginWithThirdToken.
            params.addObj("type", type);
            loginImpl.login(activity, params);
        }
    }

    public void finishGuideEvent(Context context, String guideName) {
        if (isUseEvent()){
            eventImpl.finishGuide(context, guideName);
        }
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @Override
    public void init(Context context) {
        if (hasFacebookSdk()){
            try {
                // Skipped when the SDK is already initialized, so repeated init calls do not
                // initialize twice; any failure is only logged.
                if (!FacebookSdk.isInitialized()) {
                    FacebookSdk.sdkInitialize(context);
                }
            } catch (Throwable e) {
                SdkLog.warn("FacebookEntry", "FB SDK 初始化失败");
            }
        }
        // Created only when the login gate is open, so getCallbackManager returns null otherwise.
        if (isUseLogin()){
            callbackManager = CallbackManager.Factory.create();
        }
    }

    public void initEvent(Activity activity) {
        // A null sdkInfo only logs a warning; isUseEvent is then false, so no event init happens.
        if (sdkInfo == null) {// 未初始化
            SdkLog.warn("FacebookEntry", "请检查第三方SDK清单是否有加入FB SDK");
        }

        // 检测关闭开关和有无libs的开关
        if (isUseEvent()) {
            // eventImpl.init casts its context to Activity, which is why this method takes an
            // Activity.
            if (eventImpl.init(activity, null)) {
                SdkLog.info("FacebookEntry", "fb 事件初始化成功");
            } else {
                SdkLog.info("FacebookEntry", "fb 事件初始化失败");
            }
        }
    }

    public void installEvent(Context context) {
        if (isUseEvent()){
            eventImpl.install(context);
        }
    }

    public boolean isUseEvent() {
        // Each gate needs four things: sdkInfo set, the part's library present, the SDK enabled
        // and the matching flag. Example: library present, enabled true, useEvent false gives
        // false, and every event wrapper becomes a no-op.
        return sdkInfo != null && hasEventLib && sdkInfo.enabled && ((FacebookLoginState) sdkInfo).useEvent;
    }

    public boolean isUseLogin() {
        return sdkInfo != null && hasLoginLib && sdkInfo.enabled && ((FacebookLoginState) sdkInfo).useLogin;
    }

    public boolean isUseSocial(){
        return sdkInfo != null && hasSocialLib && sdkInfo.enabled && ((FacebookLoginState) sdkInfo).useSocial;
    }

    public void joinGangsEvent(Context context) {
        if (isUseEvent()){
            eventImpl.joinGangs(context);
        }
    }

    public void logRoleLogin(Context context, String roleId, String roleName) {
        if (isUseEvent()){
            eventImpl.logRoleLogin(context, roleId, roleName);
        }
    }

    public void loginEvent(Context context) {
        if (isUseEvent()){
            eventImpl.login(context);
        }
    }

    public void marryEvent(Context context) {
        if (isUseEvent()){
            eventImpl.marry(context);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null when init created no manager, in which case results are dropped.
        if (callbackManager != null){
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void purchaseEvent(Context context, String value) {
        if (isUseEvent()){
            eventImpl.purchase(context, value);
        }
    }

    public void registerEvent(Context context) {
        if (isUseEvent()){
            eventImpl.register(context);
        }
    }

    public void roleLevelEvent(Context context, String level) {
        if (isUseEvent()){
            eventImpl.roleLevel(context, level);
        }
    }

    public void selectServer(Context context, String serverId) {
        if (isUseEvent()){
            eventImpl.selectServer(context, serverId);
        }
    }

    public void shareToFB(Activity activity, FBShareDoc fbShareDoc, WelvarenSocialCallback callback) {
        if (isUseSocial()){
            socialImpl.share(activity, fbShareDoc, callback);
        }
    }

    public void speakWorld(Context context) {
        if (isUseEvent()){
            eventImpl.speakWorld(context);
        }
    }

}
