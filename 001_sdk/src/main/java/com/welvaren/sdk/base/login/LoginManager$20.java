package com.welvaren.sdk.base.login;

import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.base.data.UserAccount;
import com.welvaren.sdk.base.ui.ToastUtil;
import com.welvaren.sdk.debug.SdkLogger;
import com.welvaren.sdk.util.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auto-login callback. With needShowAutoDialog true, results act only if the user has not
 * cancelled the dialog. Without it, the loading view is hidden first.
 */
class LoginManager$20
  extends CancellableCallback
{
  final LoginManager this$0;
  final boolean val$needShowAutoDialog;
  final UserAccount val$user;
  
  LoginManager$20(LoginManager paramLoginManager, boolean paramBoolean, UserAccount paramUserAccount)
  {
    this$0 = paramLoginManager;
    val$needShowAutoDialog = paramBoolean;
    val$user = paramUserAccount;
  }
  
  @Override
  public void onFailure(com.welvaren.xutils.exception.HttpException paramError, String paramString)
  {
    super.onFailure(paramError, paramString);
    SdkLogger.debug("登陆失败,error:" + paramError.toString() + ",msg:" + paramString);
    log("auto", paramError, paramString);
    // A cancelled request is still logged, but it must not touch the UI.
    if (hasCancel()) {
      return;
    }
    if (val$needShowAutoDialog)
    {
      if (!this$0.tempPanelHidden)
      {
        this$0.dismissAutoLoginDialog();
        // The flag is always true here, which matches the literal true passed in the else branch.
        LoginManager.access$3000(this$0, val$user, val$needShowAutoDialog, this$0.loginFailedMessage);
      }
    }
    else
    {
      this$0.dismissLoading();
      LoginManager.access$3000(this$0, val$user, true, this$0.loginFailedMessage);
    }
  }
  
  @Override
  public void onSuccess(com.welvaren.xutils.http.ResponseInfo paramResponse)
  {
    super.onSuccess(paramResponse);
    log("auto", paramResponse);
    SdkLogger.info("auto long success:" + paramResponse);
    if (hasCancel()) {
      return;
    }
    String str = (String)paramResponse.result;
    // For an error payload, show a toast and close the dialog or the loading view. Only the dialog
    // path falls back to access$3000.
    if (SdkLog.isError(str))
    {
      ToastUtil.show(LoginManager.activity, SdkLocalizer.get("獲取數據錯誤，請檢查網絡！\n"));
      if (val$needShowAutoDialog)
      {
        if (!this$0.tempPanelHidden)
        {
          this$0.dismissAutoLoginDialog();
          LoginManager.access$3000(this$0, val$user, val$needShowAutoDialog, this$0.loginFailedMessage);
        }
      }
      else {
        this$0.dismissLoading();
      }
      return;
    }
    LoginManager$DataRequest localDataRequest = new LoginManager$DataRequest(this$0, str);
    int i = localDataRequest.code;
    String content = localDataRequest.content;
    SdkLogger.debug("login requestData,code:" + i + ",content:" + content);
    if (val$needShowAutoDialog)
    {
      // A reply that arrives after the user cancelled auto-login is dropped without dismissing
      // anything.
      if (this$0.tempPanelHidden) {
        return;
      }
      this$0.dismissAutoLoginDialog();
      switch (i)
      {
      // Code 0 expects JSON content. If parsing fails, access$2600 still runs with null before the
      // fallback.
      case 0: 
        try
        {
          JSONObject localJSONObject = new JSONObject(content == null ? "" : content);
          LoginManager.access$2600(this$0, 3, localJSONObject, null);
        }
        catch (JSONException localJSONException)
        {
          localJSONException.printStackTrace();
          LoginManager.access$2600(this$0, 3, null, null);
          LoginManager.access$3000(this$0, val$user, val$needShowAutoDialog, this$0.loginFailedMessage);
        }
        break;
      // Code 1001 retries with the saved token only when auto-login is not skipped and the account
      // allows it. Otherwise it falls back with the server content.
      case 1001: 
        if ((!LoginManager.showAllLoginType) && (val$user.isAutoLoginAllowed())) {
          this$0.loginWithToken(val$user.oauthToken);
        } else {
          LoginManager.access$3000(this$0, val$user, val$needShowAutoDialog, content);
        }
        break;
      default: 
        LoginManager.access$3000(this$0, val$user, val$needShowAutoDialog, content);
        break;
      }
    }
    else
    {
      this$0.dismissLoading();
      // Without the dialog, 1001 gets no token retry and is handled like any other non-zero code.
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
          localJSONException.printStackTrace();
          LoginManager.access$2600(this$0, 3, null, null);
          LoginManager.access$3000(this$0, val$user, true, this$0.loginFailedMessage);
        }
        break;
      case 1001: 
        LoginManager.access$3000(this$0, val$user, true, content);
        break;
      default: 
        LoginManager.access$3000(this$0, val$user, true, content);
        break;
      }
    }
  }
}
