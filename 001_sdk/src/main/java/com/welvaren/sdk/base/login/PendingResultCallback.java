/*
 * Completes a login that was held back for a bind offer: cancelling the offer hands the saved
 * result Bundle to LoginManager's dialog listener.
 */
package com.welvaren.sdk.base.login;

import android.os.Bundle;

class PendingResultCallback
  implements LoginResultCallback
{
  final LoginManager loginManager;
  final Bundle result;
  
  PendingResultCallback(LoginManager manager, Bundle result)
  {
    loginManager = manager;
    this.result = result;
  }
  
  @Override
  public void onCancel()
  {
    // Without a dialog listener the result is dropped.
    if (loginManager.dialogListener != null) {
      loginManager.dialogListener.onComplete(result);
    }
  }
}
