package com.welvaren.sdk.base.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check callback: only a JSON reply whose code equals 1 passes. Network errors, other codes and
 * unparseable replies all count as failure.
 */
class LoginManager$22
  extends com.welvaren.xutils.http.callback.RequestCallBack
{
  final LoginManager this$0;
  
  LoginManager$22(LoginManager paramLoginManager)
  {
    this$0 = paramLoginManager;
  }
  
  @Override
  public void onFailure(com.welvaren.xutils.exception.HttpException paramError, String paramString)
  {
    this$0.onLoginFailed();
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
        this$0.onCheckPassed();
        return;
      }
      this$0.onLoginFailed();
    }
    catch (JSONException localJSONException)
    {
      this$0.onLoginFailed();
    }
  }
}
