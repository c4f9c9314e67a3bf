package com.welvaren.sdk.base.login.verify;

import android.content.Context;

import com.welvaren.sdk.SdkLocalizer;

/** Checks a server's login answer before the login is finished: it must name an account (suid). */
public class LoginVerifier {
    public interface LoginVerifyHandler {
        void onVerifyResult(boolean result, boolean retry, String message);
    }

    public static void verify(Context context, String suid, VerifyType type, LoginVerifyHandler handler) {
        boolean ok = suid != null && suid.length() > 0;
        handler.onVerifyResult(ok, false, ok ? "" : SdkLocalizer.localize("登入失敗，請重新登入"));
    }
}
