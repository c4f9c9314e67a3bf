package com.welvaren.sdk.base.login;

import android.os.AsyncTask;

import com.welvaren.net.DebugUtil;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.EventLogger;
import com.welvaren.sdk.ManifestConfig;
import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.ui.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the password mail for the account in the first argument off the main thread, then
 * reports the outcome by toast.
 */
class SendEmailTask
  extends AsyncTask<String, Void, String>
{
  final LoginManager loginManager;
  
  SendEmailTask(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  protected String doInBackground(String... paramVarArgs)
  {
    String str = null;
    WelvarenParameters localWelvarenParameters = new WelvarenParameters();
    localWelvarenParameters.add("email", paramVarArgs[0]);
    localWelvarenParameters.add("is_ajax", "yes");
    localWelvarenParameters.add("sdkVersion", WelvarenSDK.SDK_VERSION);
    String url = ApiConfig.baseUrl + "user/password/get_back_by_mail_result";
    try
    {
      // Only a 401 maps to SESSION_EXPIRED. Any other request error leaves the result null, which
      // is later shown as a load failure.
      str = ManifestConfig.request(LoginManager.activity, url, "GET", localWelvarenParameters, null);
    }
    catch (WelvarenException localWelvarenException)
    {
      if (localWelvarenException.getStatusCode() == 401) {
        str = LoginManager.invalidToken;
      }
    }
    return str;
  }
  
  @Override
  protected void onPostExecute(String paramString)
  {
    DebugUtil.debug("ssjjSdkLog", "get payway result: " + paramString);
    loginManager.hideLoading();
    // Null and empty are checked before the session marker, so neither reaches JSON parsing.
    if ((paramString == null) || ("".equals(paramString)))
    {
      ToastUtil.show(LoginManager.activity, SdkLocalizer.get("加載數據失敗"));
      return;
    }
    if (paramString.equals(LoginManager.invalidToken))
    {
      ToastUtil.show(LoginManager.activity, SdkLocalizer.get("驗證過期，請重新登錄"));
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      // code is compared as a string, so a numeric 0 in the JSON also matches through getString.
      if ("0".equals(localJSONObject.getString("code")))
      {
        EventLogger.log(LoginManager.activity, "pwd_05", "pwd_send_succeed", "");
        // actionType 9 goes on to the reset panel instead of showing a success toast.
        if (loginManager.actionType == 9) {
          loginManager.showPasswordReset();
        } else {
          ToastUtil.show(LoginManager.activity, SdkLocalizer.get("郵件發送成功"));
        }
      }
      else
      {
        // The server's result text is prefixed to the localized failure message. A missing result
        // key ends in the catch, which shows the load failure.
        ToastUtil.show(LoginManager.activity, localJSONObject.getString("result") + SdkLocalizer.get("郵件發送失敗"));
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      ToastUtil.show(LoginManager.activity, SdkLocalizer.get("加載數據失敗"));
    }
  }
}
