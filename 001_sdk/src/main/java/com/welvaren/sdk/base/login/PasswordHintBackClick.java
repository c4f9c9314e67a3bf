/*
 * Back button of the password hint dialog: it logs a click event and dismisses the dialog without
 * changing any login state.
 */
package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

import com.welvaren.sdk.EventLogger;

class PasswordHintBackClick
  implements DialogInterface.OnClickListener
{
  final LoginManager loginManager;
  
  PasswordHintBackClick(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    EventLogger.log(LoginManager.activity, "pwd_07", "pwd_hint_back_btn_clicked", "");
    dialog.dismiss();
  }
}
