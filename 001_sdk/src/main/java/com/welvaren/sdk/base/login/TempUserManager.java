/*
 * Logs this device in as a guest: start() puts the device's details into a GET request to the
 * guest entry endpoint and parses the reply with DataRequest. A code of 0 with JSON content goes
 * to onLoginSuccess. A non-zero code, content that is not valid JSON, or a network failure goes to
 * onLoginFail. The listener may be null, in which case the reply is parsed and then dropped.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.data.DeviceInfo;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** Guest login: the server gives this device its guest account (codes 2002-2004 when it cannot). */
public class TempUserManager {
    /** Outcome of a guest login: the user JSON, or the server's message and code. */
    public interface OnTempUserLoginListener {
        void onLoginSuccess(JSONObject result);

        void onLoginFail(String message, int code);
    }

    private final Context context;
    private final OnTempUserLoginListener listener;

    public TempUserManager(Context context, OnTempUserLoginListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        RequestParams params = new RequestParams();
        // Device details travel as query parameters, since the request is a GET.
        DeviceInfo.create(context).fill(params);
        new HttpUtils().send(HttpRequest.HttpMethod.GET, ApiConfig.baseUrl + "user/entry/guest", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DataRequest data = new DataRequest(LoginManager.getInstance(), responseInfo.result);
                        if (listener == null) {
                            return;
                        }
                        try {
                            if (data.code == 0) {
                                listener.onLoginSuccess(new JSONObject(data.content));
                                return;
                            }
                        } catch (JSONException e) {
                            // handled as a failure below
                        }
                        // Reached for a non-zero code, where content is passed as the message, or
                        // for code 0 with unparsable content. For example, code 0 with content
                        // "abc" throws in the JSONObject constructor and arrives here as
                        // onLoginFail(null, 0).
                        listener.onLoginFail(data.code == 0 ? null : data.content, data.code);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (listener != null) {
                            // A transport failure has no server reply, so only the exception's
                            // code is reported and the message is null.
                            listener.onLoginFail(null, error.getExceptionCode());
                        }
                    }
                });
    }
}
