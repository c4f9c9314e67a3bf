/*
 * Runnable that hides the loading UI. It hides the panel layer, stops the web panel's loading, and
 * hides the shared dialog only when showAllLoginType is off and the dialog is showing. Each step
 * is skipped if its view is null.
 */
package com.welvaren.sdk.base.login;

import android.view.View;

class HideLoadingTask
  implements Runnable
{
  final LoginManager loginManager;
  
  HideLoadingTask(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void run()
  {
    if (loginManager.panelLayer != null) {
      loginManager.panelLayer.setVisibility(View.GONE);
    }
    if (loginManager.webPanel != null) {
      loginManager.webPanel.hideLoading();
    }
    if ((!LoginManager.showAllLoginType) && (LoginManager.dialog != null) && (LoginManager.dialog.isShowing())) {
      LoginManager.dialog.hide();
    }
  }
}
