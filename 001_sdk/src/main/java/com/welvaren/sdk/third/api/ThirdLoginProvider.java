/*
 * Adds login operations to the third-party SDK contract: login from an Activity with the SDK
 * parameters, logout, and onLoginResult for a returned activity result.
 */
package com.welvaren.sdk.third.api;

import android.app.Activity;
import android.content.Intent;

import com.welvaren.net.SsjjHaiWaiParams;

public interface ThirdLoginProvider extends ThirdAdSdk {

    void login(Activity activity, SsjjHaiWaiParams params);

    void logout();

    void onLoginResult(int requestCode, int resultCode, Intent data);
}
