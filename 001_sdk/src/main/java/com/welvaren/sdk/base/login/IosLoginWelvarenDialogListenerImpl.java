/*
 * Dialog listener for Apple sign-in. On completion it passes the id_token and code from the bundle
 * to loginWithApple with the static iosLoginType. Cancel, error and exception events go to
 * loginManager.dialogListener when one is set, and are dropped otherwise.
 */
package com.welvaren.sdk.base.login;

import android.os.Bundle;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.util.SdkLog;

public class IosLoginWelvarenDialogListenerImpl
  implements WelvarenDialogListener
{
  final LoginManager loginManager;
  
  public IosLoginWelvarenDialogListenerImpl(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void onCancel()
  {
    if (loginManager.dialogListener != null) {
      loginManager.dialogListener.onCancel();
    }
  }
  
  @Override
  public void onComplete(Bundle values)
  {
    try
    {
      String idToken = values.getString("id_token");
      String code = values.getString("code");
      // Bundle.getString returns null for a missing key, so absent values reach loginWithApple as
      // null instead of failing here.
      loginManager.loginWithApple(idToken, code, LoginManager.iosLoginType);
    }
    catch (Exception e)
    {
      // A null bundle, or any exception from loginWithApple, is only logged, so no listener is
      // told of the failure.
      SdkLog.log("AppleLogin", "参数解析失败");
    }
  }
  
  @Override
  public void onError(DialogError e)
  {
    if (loginManager.dialogListener != null) {
      loginManager.dialogListener.onError(e);
    }
  }
  
  @Override
  public void onWelvarenException(WelvarenException e)
  {
    if (loginManager.dialogListener != null) {
      loginManager.dialogListener.onWelvarenException(e);
    }
  }
}
