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
      // The typed account is captured before submitPassword, to fill the mail form. Without a panel,
      // the previous account stays.
      LoginManager.lastInputAccount = this$0.loginPanel.form.input.getText().toString();
    }
    this$0.submitPassword();
  }
}
