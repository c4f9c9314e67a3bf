package com.welvaren.sdk.base.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silent auto-login callback: a failure is only logged. Only code 0 with JSON content proceeds
 * (without it, the login page comes back); other codes just hide the loading view.
 */
class LoginManager$21
  extends CancellableCallback
{
  final LoginManager this$0;
  
  LoginManager$21(LoginManager paramLoginManager)
  {
    this$0 = paramLoginManager;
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
    LoginManager$DataRequest localDataRequest = new LoginManager$DataRequest(this$0, str);
    int i = localDataRequest.code;
    String content = localDataRequest.content;
    this$0.dismissLoading();
    switch (i)
    {
    case 0: 
      try
      {
        JSONObject localJSONObject = new JSONObject(content == null ? "" : content);
        LoginManager.access$2600(this$0, 3, localJSONObject, null);
      }
      catch (JSONException localJSONException)
      {
        // Bad or missing JSON on code 0 falls back to the login page.
        localJSONException.printStackTrace();
        LoginManager.access$2600(this$0, 3, null, null);
      }
      break;
    default: 
      break;
    }
  }
}
