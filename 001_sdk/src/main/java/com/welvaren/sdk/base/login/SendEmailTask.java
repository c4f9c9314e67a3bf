/*
 * Sends a password recovery mail for an account in the background and reports the result with
 * toasts. doInBackground makes a GET request with the email, an ajax flag and the SDK version.
 * onPostExecute hides loading, then tells apart no reply, an expired token, success and a server
 * error. On success with actionType 9 it shows the password reset screen instead of the success
 * toast.
 */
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

class SendEmailTask
  extends AsyncTask<String, Void, String>
{
  final LoginManager loginManager;
  
  SendEmailTask(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  protected String doInBackground(String... accounts)
  {
    String result = null;
    WelvarenParameters params = new WelvarenParameters();
    // Only the first argument is read, so execute must be given at least one account.
    params.add("email", accounts[0]);
    params.add("is_ajax", "yes");
    params.add("sdkVersion", WelvarenSDK.SDK_VERSION);
    String url = ApiConfig.baseUrl + "user/password/get_back_by_mail_result";
    try
    {
      result = ManifestConfig.request(LoginManager.activity, url, "GET", params, null);
    }
    catch (WelvarenException e)
    {
      // A 401 becomes the invalidToken marker so onPostExecute can recognise it. Any other error
      // leaves the result null.
      if (e.getStatusCode() == 401) {
        result = LoginManager.invalidToken;
      }
    }
    return result;
  }
  
  @Override
  protected void onPostExecute(String result)
  {
    DebugUtil.debug("ssjjSdkLog", "get payway result: " + result);
    // Loading is hidden before any check, so every path clears it.
    loginManager.hideLoading();
    if ((result == null) || ("".equals(result)))
    {
      ToastUtil.show(LoginManager.activity, SdkLocalizer.get("加載數據失敗"));
      return;
    }
    if (result.equals(LoginManager.invalidToken))
    {
      ToastUtil.show(LoginManager.activity, SdkLocalizer.get("驗證過期，請重新登錄"));
      return;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      if ("0".equals(json.getString("code")))
      {
        EventLogger.log(LoginManager.activity, "pwd_05", "pwd_send_succeed", "");
        // actionType is read when the task completes, not when it starts, so a change made while
        // the mail is sending decides which branch runs.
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
        ToastUtil.show(LoginManager.activity, json.getString("result") + SdkLocalizer.get("郵件發送失敗"));
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      ToastUtil.show(LoginManager.activity, SdkLocalizer.get("加載數據失敗"));
    }
  }
}
