package com.welvaren.sdk.base.login;

import org.json.JSONObject;

/** Outcome of a guest login: the user JSON, or the server's message and code. */
public interface TempUserManager$OnTempUserLoginListener {
    void onLoginSuccess(JSONObject result);

    void onLoginFail(String message, int code);
}
