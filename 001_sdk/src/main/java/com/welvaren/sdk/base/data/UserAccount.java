package com.welvaren.sdk.base.data;

import org.json.JSONException;
import org.json.JSONObject;

/** A game account as the server answers it and as the device keeps it (saved-user list, last user). */
public class UserAccount {
    public String suid;
    public String userName;
    public String timestamp;
    public String suidSignStr;
    public String signStr;
    public String targetServerId;
    /** "1" for a guest account the server has just created. */
    public String isNewTempUser;
    /** "0" for an existing game user. */
    public String isNewGameUser;
    /** "TMP" for a guest. */
    public String accountType;
    public String oauthToken;
    /** Credential of the password-less auto-login; "0" or empty when there is none. */
    public String autoStr;
    /** "bound" once a third-party account is bound. */
    public String bindStatus;
    /** When the account last logged in on this device, in ms as text. */
    public String loginTime;

    private static final String[] KEYS = {"suid", "userName", "timestamp", "suidSignStr", "signStr", "targetServerId",
            "isNewTempUser", "isNewGameUser", "accountType", "oauthToken", "autoStr", "bindStatus", "loginTime"};

    private String[] values() {
        return new String[]{suid, userName, timestamp, suidSignStr, signStr, targetServerId,
                isNewTempUser, isNewGameUser, accountType, oauthToken, autoStr, bindStatus, loginTime};
    }

    public static UserAccount fromJson(JSONObject json) {
        UserAccount u = new UserAccount();
        u.suid = json.optString("suid", "");
        u.userName = json.optString("userName", "");
        u.timestamp = json.optString("timestamp", "");
        u.suidSignStr = json.optString("suidSignStr", "");
        u.signStr = json.optString("signStr", "");
        u.targetServerId = json.optString("targetServerId", "");
        u.isNewTempUser = json.optString("isNewTempUser", "0");
        u.isNewGameUser = json.optString("isNewGameUser", "0");
        u.accountType = json.optString("accountType", "");
        u.oauthToken = json.optString("oauthToken", "");
        u.autoStr = json.optString("autoStr", "");
        u.bindStatus = json.optString("bindStatus", "");
        u.loginTime = json.optString("loginTime", "" + System.currentTimeMillis());
        return u;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        String[] values = values();
        try {
            for (int i = 0; i < KEYS.length; i++) {
                json.put(KEYS[i], values[i]);
            }
        } catch (JSONException e) {
            // put only fails on a null key
        }
        return json;
    }

    public boolean isGuest() {
        return "TMP".equals(accountType) || (userName != null && userName.contains("@tmp"));
    }

    /** True for an account the server has answered (a stored user), false for the empty placeholder. */
    public boolean isRemembered() {
        return suid != null && suid.length() > 0;
    }

    /** The account can log in again without a password. */
    public boolean isAutoLoginAllowed() {
        return autoStr != null && autoStr.length() > 0 && !"0".equals(autoStr);
    }

    @Override
    public String toString() {
        return "UserAccount{suid=" + suid + ", userName=" + userName + ", accountType=" + accountType + "}";
    }
}
