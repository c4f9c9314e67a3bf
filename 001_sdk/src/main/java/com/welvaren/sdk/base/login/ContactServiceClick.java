/*
 * Dialog button handler that opens the support page through ShareAndLike with a localized label,
 * then dismisses the dialog. It ignores which button was pressed.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.content.DialogInterface;

import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.base.social.fb.ShareAndLike;

class ContactServiceClick
  implements DialogInterface.OnClickListener
{
  final LoginManager loginManager;
  
  ContactServiceClick(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    ShareAndLike.showLikePage((Activity)LoginManager.activity, SdkLocalizer.get("客服"));
    dialog.dismiss();
  }
}
