package com.welvaren.sdk.base.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check callback: only a JSON reply whose code equals 1 passes. Network errors, other codes and
 * unparseable replies all count as failure.
 */
class LoginCheckCallback
  extends com.welvaren.xutils.http.callback.RequestCallBack
{
  final LoginManager loginManager;
  
  LoginCheckCallback(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void onFailure(com.welvaren.xutils.exception.HttpException paramError, String paramString)
  {
    loginManager.onLoginFailed();
  }
  
  @Override
  public void onSuccess(com.welvaren.xutils.http.ResponseInfo paramResponse)
  {
    String str = (String)paramResponse.result;
    try
    {
      JSONObject localJSONObject = new JSONObject(str);
      if ((localJSONObject.has("code")) && (localJSONObject.getInt("code") == 1))
      {
        loginManager.onCheckPassed();
        return;
      }
      loginManager.onLoginFailed();
    }
    catch (JSONException localJSONException)
    {
      loginManager.onLoginFailed();
    }
  }
}
