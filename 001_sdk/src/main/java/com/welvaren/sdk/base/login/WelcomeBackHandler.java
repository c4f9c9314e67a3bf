/*
 * Welcome-back prompt listener. Continue sends a cancel to the result callback, if one is set, and
 * closes the login UI. The Facebook button stores 7 as facebookRequestCode, logs out and starts a
 * fresh sign-in with that code.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.welvaren.sdk.third.fb.FacebookEntry;

class WelcomeBackHandler
  implements LoginPromptListener
{
  final LoginManager loginManager;
  
  WelcomeBackHandler(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void onClickContinue()
  {
    // onCancel runs before closeLogin here, the reverse of BindActionHandler's code 1005 path.
    if (loginManager.loginResultCallback != null) {
      loginManager.loginResultCallback.onCancel();
    }
    loginManager.closeLogin();
  }
  
  @Override
  public void onClickFBSubmit()
  {
    LoginManager.facebookRequestCode = 7;
    FacebookEntry.getInstance().facebookLogout();
    FacebookEntry.getInstance().facebookSignIn((Activity)LoginManager.activity, LoginManager.facebookRequestCode);
  }
}
