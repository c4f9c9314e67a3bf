/*
 * Turns a Facebook login into a game login through the base LoginManager: an existing AccessToken
 * goes straight to loginWithThirdToken, otherwise Facebook's login flow starts and its callback
 * decides. The callback uses FacebookEntry's CallbackManager, so FacebookEntry.init must have
 * created it and onActivityResult must be forwarded for results to arrive. Unless skipUserCheck is
 * set or facebookRequestCode is 7, a Facebook account that differs from the saved user id cancels
 * the pending login.
 */
package com.welvaren.sdk.third.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.third.api.ThirdLoginProvider;
import com.welvaren.sdk.util.SdkLog;

public class FacebookLoginImpl implements ThirdLoginProvider {

    private static final String TAG = "FacebookLoginImpl";

    @Override
    public boolean hasLib() {
        boolean b = true;
        try {
            // Only the presence of the AccessToken class is checked; FacebookEntry caches the
            // result as its login library gate.
            Class.forName("com.facebook.AccessToken");
            SdkLog.info(TAG, "has facebook login libs");
        } catch (ClassNotFoundException e) {
            b = false;
            SdkLog.warn(TAG, "facebook login libs is empty!");
        }
        return b;
    }

    @Override
    public boolean init(Context context, SsjjHaiWaiParams params) {
        // init and invoke do nothing and report false.
        return false;
    }

    public boolean invoke(String method, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
        return false;
    }

    /**
     * 尝试直接登陆
     *
     * @param activity
     */
    @Override
    public void login(Activity activity, SsjjHaiWaiParams params) {
        try {
            // Reads back the type FacebookEntry stored; it is handed unchanged to
            // loginWithThirdToken.
            final int type = (int) params.getObj("type");
            final AccessToken fbToken = AccessToken.getCurrentAccessToken();

            // No cached token: register the result callback first, then start the login, so the
            // result has somewhere to go.
            if (fbToken == null) {
                LoginManager.getInstance().registerCallback(FacebookEntry.getInstance().getCallbackManager(),
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onCancel() {
                                // Cancel is ignored when user checks are skipped or facebookRequestCode is
                                // 7. Otherwise the pending third-party login is cancelled.
                                if (com.welvaren.sdk.base.login.LoginManager.skipUserCheck) {
                                } else if (com.welvaren.sdk.base.login.LoginManager.facebookRequestCode == 7) {
                                } else {
                                    com.welvaren.sdk.base.login.LoginManager.getInstance().cancelThirdLogin();
                                }
                            }

                            @Override
                            public void onError(FacebookException error) {
                                if (com.welvaren.sdk.base.login.LoginManager.skipUserCheck) {
                                } else if (com.welvaren.sdk.base.login.LoginManager.facebookRequestCode == 7) {
                                } else {
                                    com.welvaren.sdk.base.login.LoginManager.getInstance().cancelThirdLogin();
                                }
                            }

                            @Override
                            public void onSuccess(LoginResult result) {
                                if (!com.welvaren.sdk.base.login.LoginManager.skipUserCheck
                                        && com.welvaren.sdk.base.login.LoginManager.facebookRequestCode != 7) {
                                    String uId = com.welvaren.sdk.base.login.LoginManager.getInstance().getSavedUserId(activity);
                                    // A null saved id means there is no earlier account to
                                    // compare, so the check passes; example: saved id A, Facebook
                                    // returns B, and the login is cancelled.
                                    if (uId != null && !uId.equals(result.getAccessToken().getUserId())) {
                                        com.welvaren.sdk.base.login.LoginManager.getInstance().cancelThirdLogin();
                                        return;
                                    }
                                }
                                // Reached when checks are skipped, facebookRequestCode is 7, or the ids
                                // match.
                                com.welvaren.sdk.base.login.LoginManager.getInstance()
                                        .loginWithThirdToken(type, result.getAccessToken().getToken());
                            }
                        });
                // Opens Facebook's login UI; the outcome arrives through the callback registered
                // above.
                LoginManager.getInstance().logInWithReadPermissions(activity, null);

            } else {
                // A cached token skips the login UI and the user-id check entirely.
                com.welvaren.sdk.base.login.LoginManager.getInstance().loginWithThirdToken(type, fbToken.getToken());
            }
        } catch (Exception e) {
            // Any failure ends the pending third-party login.
            com.welvaren.sdk.base.login.LoginManager.getInstance().cancelThirdLogin();
        }
    }

    /** 注销 */
    @Override
    public void logout() {
        // Logs out only when a token exists, so a second logout call does nothing.
        if (AccessToken.getCurrentAccessToken() != null){
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Does nothing; Facebook results are delivered by FacebookEntry.onActivityResult feeding the
     * CallbackManager.
     */
    @Override
    public void onLoginResult(int requestCode, int resultCode, Intent data) {

    }

}
