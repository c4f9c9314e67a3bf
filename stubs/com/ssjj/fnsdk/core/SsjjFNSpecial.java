/**
 * Stand-in for the FN channel SDK's named extension calls ("hw_api_*", "heXin*"), each handed to
 * the game SDK. The game reads "hw_api_*" codes as 1 = done, 0 = failed and "heXin*" codes as
 * 0 = done.
 */
package com.ssjj.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.base.data.UserAccount;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.config.MediaTracker;

public class SsjjFNSpecial {

    private static SsjjFNSpecial instance;

    public static synchronized SsjjFNSpecial getInstance() {
        if (instance == null) {
            instance = new SsjjFNSpecial();
        }
        return instance;
    }

    public void invoke(Activity act, String api, SsjjFNParams params, SsjjFNListener listener) {
        act = SsjjFNSDK.getInstance().ready(act);
        MediaTracker tracker = MediaTracker.getInstance();
        UserAccount user = LoginManager.getInstance().getCurrentUser();
        if ("hw_api_logPaySuccess".equals(api)) {
            tracker.logPurchase(act, params.get("hw_param_log_money"));
        } else if ("hw_api_logRoleLoginLog".equals(api)) {
            tracker.logRoleLogin2(act, params.get("hw_param_log_roleId"), params.get("hw_param_log_roleName"));
        } else if ("hw_api_logEventLog".equals(api)) {
            tracker.logEventToAllPlatforms(act, params.get("hw_param_logEventName"));
        } else if ("hw_api_loginServerLog".equals(api)) {
            // The game sends logSelectServer for the same server with this call; counted there once.
        } else if ("heXinLogin".equals(api)) {
            // The result reaches the game through the user listener, like a plain login.
            SsjjFNSDK.getInstance().login(act);
        } else if ("hw_api_bindTempAccount".equals(api)) {
            bind(act, 1, 0, listener);
        } else if ("heXinBindPhone".equals(api)) {
            bind(act, 0, 1, listener);
        } else if ("heXinHasBindPhone".equals(api)) {
            // The account counts as bound once it is no longer a guest; its name is the binding.
            boolean bound = LoginManager.getInstance().hasCurrentUser() && !user.isGuest();
            SsjjFNParams out = new SsjjFNParams();
            out.put("bindPhone", user.userName);
            listener.onCallback(bound ? 0 : 1, "", out);
        } else if ("hw_api_getFirebaseToken".equals(api)) {
            // The game SDK has no push service, so there is no token.
            listener.onCallback(0, "no push service", null);
        }
    }

    /** Binds the guest account to a real one; a non-guest gets the SDK's notice and a failure. */
    private void bind(final Activity act, final int done, final int failed, final SsjjFNListener listener) {
        final boolean guest = LoginManager.getInstance().getCurrentUser().isGuest();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().bindUser(act, new WelvarenDialogListener() {
                    @Override
                    public void onComplete(Bundle values) {
                        SsjjFNParams out = new SsjjFNParams();
                        out.put("hw_param_bind_username", values.getString("username"));
                        out.put("hw_param_bind_timestamp", values.getString("timestamp"));
                        out.put("hw_param_bind_suid", values.getString("suid"));
                        out.put("hw_param_bind_suidSignStr", values.getString("suidSignStr"));
                        out.put("bindPhone", values.getString("username"));
                        listener.onCallback(done, "", out);
                    }

                    @Override
                    public void onWelvarenException(WelvarenException e) {
                        listener.onCallback(failed, e.getMessage(), null);
                    }

                    @Override
                    public void onError(DialogError e) {
                        listener.onCallback(failed, e.getMessage(), null);
                    }

                    @Override
                    public void onCancel() {
                        listener.onCallback(failed, "cancel", null);
                    }
                });
                if (!guest) {
                    listener.onCallback(failed, "not a guest account", null);
                }
            }
        });
    }
}
