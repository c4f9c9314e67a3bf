/*
 * Handles the reply to an auto-login request for a stored account and passes each outcome back
 * into LoginManager. With needShowAutoDialog set, it closes the auto-login dialog, and it does
 * nothing more once tempPanelHidden is set. Without it, it closes the loading view. DataRequest
 * turns the body into a code and content. Code 0 sends parsed JSON to validateAndLogin with type
 * 3, code 1001 may retry with the stored token, and other codes report failure with the server's
 * content. A cancelled request is still logged, but every UI step is skipped.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.base.data.UserAccount;
import com.welvaren.sdk.base.ui.ToastUtil;
import com.welvaren.sdk.debug.SdkLogger;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class AutoLoginCallback
  extends CancellableCallback
{
  final LoginManager loginManager;
  /**
   * Chooses which view this callback closes: the auto-login dialog when true, the loading view
   * when false.
   */
  final boolean needShowAutoDialog;
  final UserAccount user;
  
  AutoLoginCallback(LoginManager manager, boolean needShowAutoDialog, UserAccount user)
  {
    loginManager = manager;
    this.needShowAutoDialog = needShowAutoDialog;
    this.user = user;
  }
  
  @Override
  public void onFailure(HttpException error, String msg)
  {
    super.onFailure(error, msg);
    SdkLogger.debug("登陆失败,error:" + error.toString() + ",msg:" + msg);
    log("auto", error, msg);
    if (hasCancel()) {
      return;
    }
    if (needShowAutoDialog)
    {
      // When tempPanelHidden is set, the dialog path stops here, so no failure is reported at all.
      if (!loginManager.tempPanelHidden)
      {
        loginManager.dismissAutoLoginDialog();
        loginManager.onAutoLoginFailed(user, needShowAutoDialog, loginManager.loginFailedMessage);
      }
    }
    else
    {
      loginManager.dismissLoading();
      // On the loading path needShowAutoDialog is false, yet true is passed as the display flag.
      loginManager.onAutoLoginFailed(user, true, loginManager.loginFailedMessage);
    }
  }
  
  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    super.onSuccess(responseInfo);
    log("auto", responseInfo);
    SdkLogger.info("auto long success:" + responseInfo);
    if (hasCancel()) {
      return;
    }
    String result = responseInfo.result;
    // For an error payload, show a toast and close the dialog or the loading view. Only the dialog
    // path falls back to onAutoLoginFailed.
    if (SdkLog.isError(result))
    {
      ToastUtil.show(LoginManager.activity, SdkLocalizer.get("獲取數據錯誤，請檢查網絡！\n"));
      if (needShowAutoDialog)
      {
        if (!loginManager.tempPanelHidden)
        {
          loginManager.dismissAutoLoginDialog();
          loginManager.onAutoLoginFailed(user, needShowAutoDialog, loginManager.loginFailedMessage);
        }
      }
      else {
        loginManager.dismissLoading();
      }
      return;
    }
    // DataRequest leaves code -1 and content null for an empty or non-JSON body, so such a reply
    // falls to the default branch and reports null as the message.
    DataRequest data = new DataRequest(loginManager, result);
    int code = data.code;
    String content = data.content;
    SdkLogger.debug("login requestData,code:" + code + ",content:" + content);
    if (needShowAutoDialog)
    {
      if (loginManager.tempPanelHidden) {
        return;
      }
      loginManager.dismissAutoLoginDialog();
      switch (code)
      {
      // Code 0 expects JSON content. If parsing fails, validateAndLogin still runs with null before the
      // fallback.
      case 0: 
        try
        {
          // A null content becomes an empty string, which JSONObject rejects, so that case ends in
          // the catch.
          JSONObject json = new JSONObject(content == null ? "" : content);
          loginManager.validateAndLogin(3, json, null);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          loginManager.validateAndLogin(3, null, null);
          loginManager.onAutoLoginFailed(user, needShowAutoDialog, loginManager.loginFailedMessage);
        }
        break;
      case 1001: 
        // Code 1001 retries with the account's OAuth token only when showAllLoginType is off and
        // the account allows auto login. Otherwise the server content is shown as the failure.
        if ((!LoginManager.showAllLoginType) && (user.isAutoLoginAllowed())) {
          loginManager.loginWithToken(user.oauthToken);
        } else {
          loginManager.onAutoLoginFailed(user, needShowAutoDialog, content);
        }
        break;
      default: 
        loginManager.onAutoLoginFailed(user, needShowAutoDialog, content);
        break;
      }
    }
    else
    {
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
          e.printStackTrace();
          loginManager.validateAndLogin(3, null, null);
          loginManager.onAutoLoginFailed(user, true, loginManager.loginFailedMessage);
        }
        break;
      // Unlike the dialog path, code 1001 here is never retried with the token.
      case 1001: 
        loginManager.onAutoLoginFailed(user, true, content);
        break;
      default: 
        loginManager.onAutoLoginFailed(user, true, content);
        break;
      }
    }
  }
}
