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
class LoginManager$SsjjRequestCallBacks extends RequestCallBack<String> {
    final LoginManager this$0;
    final LoginManager$LoginTag tag;

    LoginManager$SsjjRequestCallBacks(LoginManager manager, LoginManager$LoginTag tag) {
        this$0 = manager;
        this.tag = tag;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LoginManager$DataRequest data = new LoginManager$DataRequest(this$0, responseInfo.result);
        this$0.hideLoading();
        if (data.code == 0) {
            try {
                LoginManager.access$2600(this$0, tag.action, new JSONObject(data.content), null);
                return;
            } catch (JSONException e) {
                data.content = null;
            }
        }
        String message = data.content == null ? this$0.loginFailedMessage : data.content;
        if (data.code == 1002 || data.code == 1003) {
            LoginManager.access$3500(this$0, message);
        } else {
            LoginManager.access$3700(this$0, message);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this$0.hideLoading();
        LoginManager.access$3700(this$0, SdkLocalizer.localize("網絡異常，請檢查網絡連接!"));
    }
}
