package com.welvaren.sdk.base.login;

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
  public void onFailure(com.welvaren.xutils.exception.HttpException paramError, String paramString)
  {
    super.onFailure(paramError, paramString);
    log("auto", paramError, paramString);
    if (hasCancel()) {}
  }
  
  @Override
  public void onSuccess(com.welvaren.xutils.http.ResponseInfo paramResponse)
  {
    super.onSuccess(paramResponse);
    log("auto", paramResponse);
    if (hasCancel()) {
      return;
    }
    String str = (String)paramResponse.result;
    DataRequest localDataRequest = new DataRequest(loginManager, str);
    int i = localDataRequest.code;
    String content = localDataRequest.content;
    loginManager.dismissLoading();
    switch (i)
    {
    case 0: 
      try
      {
        JSONObject localJSONObject = new JSONObject(content == null ? "" : content);
        loginManager.validateAndLogin(3, localJSONObject, null);
      }
      catch (JSONException localJSONException)
      {
        // Bad or missing JSON on code 0 falls back to the login page.
        localJSONException.printStackTrace();
        loginManager.validateAndLogin(3, null, null);
      }
      break;
    default: 
      break;
    }
  }
}
