package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

class LoginManager$27
  implements DialogInterface.OnClickListener
{
  final LoginManager this$0;
  
  LoginManager$27(LoginManager paramLoginManager)
  {
    this$0 = paramLoginManager;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    if (this$0.loginPanel != null) {
      // The typed password is captured before submitPassword. Without a panel, the previous
      // lastPassword stays.
      LoginManager.lastPassword = this$0.loginPanel.form.passwordField.getText().toString();
    }
    this$0.submitPassword();
  }
}
