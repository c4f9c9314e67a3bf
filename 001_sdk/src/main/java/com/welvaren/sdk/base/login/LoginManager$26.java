package com.welvaren.sdk.base.login;

import android.os.Bundle;

class LoginManager$26
  implements LoginResultCallback
{
  final LoginManager this$0;
  final Bundle val$result;
  
  LoginManager$26(LoginManager paramLoginManager, Bundle paramBundle)
  {
    this$0 = paramLoginManager;
    val$result = paramBundle;
  }
  
  /**
   * Cancelling still completes with the saved result bundle rather than reporting a cancel.
   */
  @Override
  public void onCancel()
  {
    if (this$0.dialogListener != null) {
      this$0.dialogListener.onComplete(val$result);
    }
  }
}
