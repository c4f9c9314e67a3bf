package com.welvaren.sdk.base.login;

import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of a login, register or third-party token login: code 0 carries the user and finishes the login
 * with the tag's action; a wrong password or unknown account (1002, 1003) opens the password hint dialog;
 * any other code shows the server's message.
 */
class SsjjRequestCallBacks extends RequestCallBack<String> {
    final LoginManager loginManager;
    final LoginTag tag;

    SsjjRequestCallBacks(LoginManager manager, LoginTag tag) {
        loginManager = manager;
        this.tag = tag;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        DataRequest data = new DataRequest(loginManager, responseInfo.result);
        loginManager.hideLoading();
        if (data.code == 0) {
            try {
                loginManager.validateAndLogin(tag.action, new JSONObject(data.content), null);
                return;
            } catch (JSONException e) {
                data.content = null;
            }
        }
        String message = data.content == null ? loginManager.loginFailedMessage : data.content;
        if (data.code == 1002 || data.code == 1003) {
            loginManager.showPasswordHint(message);
        } else {
            loginManager.showAlert(message);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        loginManager.hideLoading();
        loginManager.showAlert(SdkLocalizer.localize("網絡異常，請檢查網絡連接!"));
    }
}
