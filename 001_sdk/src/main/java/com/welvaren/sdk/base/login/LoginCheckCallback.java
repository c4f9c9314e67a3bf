/*
 * Callback for a login check request. Only a JSON body whose code is 1 calls onCheckPassed; a
 * network failure, a non-JSON body, a missing code or any other value calls onLoginFailed.
 */
package com.welvaren.sdk.base.login;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCheckCallback
  extends com.welvaren.xutils.http.callback.RequestCallBack
{
  final LoginManager loginManager;
  
  LoginCheckCallback(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg)
  {
    loginManager.onLoginFailed();
  }
  
  @Override
  public void onSuccess(com.welvaren.xutils.http.ResponseInfo responseInfo)
  {
    String result = (String)responseInfo.result;
    try
    {
      JSONObject json = new JSONObject(result);
      // For example, {"code":1} passes, while {"code":0} or {"result":1} falls through to
      // onLoginFailed.
      if ((json.has("code")) && (json.getInt("code") == 1))
      {
        loginManager.onCheckPassed();
        return;
      }
      loginManager.onLoginFailed();
    }
    catch (JSONException e)
    {
      loginManager.onLoginFailed();
    }
  }
}
