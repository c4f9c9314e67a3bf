/*
 * Shows a loading message by writing the text into LoginManager's web panel and making its panel
 * layer visible; each step is skipped while its view is null.
 */
package com.welvaren.sdk.base.login;

import android.view.View;

class ShowLoadingMessageTask
  implements Runnable
{
  final LoginManager loginManager;
  final String msg;
  
  ShowLoadingMessageTask(LoginManager manager, String msg)
  {
    loginManager = manager;
    this.msg = msg;
  }
  
  @Override
  public void run()
  {
    if (loginManager.webPanel != null) {
      loginManager.webPanel.setMessage(msg);
    }
    if (loginManager.panelLayer != null) {
      loginManager.panelLayer.setVisibility(View.VISIBLE);
    }
  }
}
