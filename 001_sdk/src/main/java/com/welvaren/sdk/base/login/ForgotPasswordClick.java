package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

class ForgotPasswordClick
  implements DialogInterface.OnClickListener
{
  final LoginManager loginManager;
  
  ForgotPasswordClick(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (loginManager.loginPanel != null) {
      // The typed account is captured before submitPassword, to fill the mail form. Without a panel,
      // the previous account stays.
      LoginManager.lastInputAccount = loginManager.loginPanel.form.input.getText().toString();
    }
    loginManager.submitPassword();
  }
}
