package com.welvaren.sdk.base.login;

import android.os.Bundle;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.util.SdkLog;

/**
 * Apple sign-in dialog listener: cancel, error and exception go straight to resultListener when
 * one is set.
 */
public class IosLoginWelvarenDialogListenerImpl
  implements WelvarenDialogListener
{
  final LoginManager loginManager;
  
  public IosLoginWelvarenDialogListenerImpl(LoginManager paramLoginManager)
  {
    loginManager = paramLoginManager;
  }
  
  @Override
  public void onCancel()
  {
    if (loginManager.dialogListener != null) {
      loginManager.dialogListener.onCancel();
    }
  }
  
  @Override
  public void onComplete(Bundle paramBundle)
  {
    // id_token and code are read from the bundle. Any exception, including one from a null bundle,
    // is only logged, and no result is reported.
    try
    {
      String str1 = paramBundle.getString("id_token");
      String str2 = paramBundle.getString("code");
      loginManager.loginWithApple(str1, str2, LoginManager.iosLoginType);
    }
    catch (Exception localException)
    {
      SdkLog.log("AppleLogin", "参数解析失败");
    }
  }
  
  @Override
  public void onError(DialogError paramDialogError)
  {
    if (loginManager.dialogListener != null) {
      loginManager.dialogListener.onError(paramDialogError);
    }
  }
  
  @Override
  public void onWelvarenException(WelvarenException paramWelvarenException)
  {
    if (loginManager.dialogListener != null) {
      loginManager.dialogListener.onWelvarenException(paramWelvarenException);
    }
  }
}
