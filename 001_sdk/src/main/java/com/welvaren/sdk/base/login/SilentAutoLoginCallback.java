package com.welvaren.sdk.base.login;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silent auto-login callback: a failure is only logged. Only code 0 with JSON content proceeds
 * (without it, the login page comes back); other codes just hide the loading view.
 */
class SilentAutoLoginCallback
  extends CancellableCallback
{
  final LoginManager loginManager;
  
  SilentAutoLoginCallback(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void onFailure(HttpException error, String msg)
  {
    super.onFailure(error, msg);
    log("auto", error, msg);
    if (hasCancel()) {}
  }
  
  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    super.onSuccess(responseInfo);
    log("auto", responseInfo);
    if (hasCancel()) {
      return;
    }
    String result = responseInfo.result;
    DataRequest data = new DataRequest(loginManager, result);
    int code = data.code;
    String content = data.content;
    loginManager.dismissLoading();
    switch (code)
    {
    case 0: 
      try
      {
        JSONObject json = new JSONObject(content == null ? "" : content);
        loginManager.validateAndLogin(3, json, null);
      }
      catch (JSONException e)
      {
        // Bad or missing JSON on code 0 falls back to the login page.
        e.printStackTrace();
        loginManager.validateAndLogin(3, null, null);
      }
      break;
    default: 
      break;
    }
  }
}
