/*
 * Dialog listener for a third-party login. On completion it logs an analytics event chosen by
 * loginMode and gives the bundle to validateAndLogin with type 11. Cancel, error and exception
 * events go to loginManager.dialogListener only when one is set.
 */
package com.welvaren.sdk.base.login;

import android.os.Bundle;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.EventLogger;

public class LoginWelvarenDialogListenerImpl
  implements WelvarenDialogListener
{
  final LoginManager loginManager;
  
  public LoginWelvarenDialogListenerImpl(LoginManager manager)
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
    // Scene 2 logs a guest bind event instead of the login event. Both paths then call validateAndLogin
    // with type 11 and the bundle.
    if (LoginManager.loginMode == 2)
    {
      EventLogger.log(LoginManager.activity, "guest_04", "guest_fb_bind_succeed", "");
      // The result comes in as a bundle with null JSON, the reverse of the auto-login callbacks,
      // which pass JSON and a null bundle.
      loginManager.validateAndLogin(11, null, values);
      return;
    }
    EventLogger.log(LoginManager.activity, "login_101", "login_fb_succeed", "");
    loginManager.validateAndLogin(11, null, values);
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
