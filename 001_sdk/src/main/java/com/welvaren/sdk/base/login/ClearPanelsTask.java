/*
 * Empties LoginManager's panel container of all its views when run, and does nothing while that
 * container is null.
 */
package com.welvaren.sdk.base.login;

class ClearPanelsTask
  implements Runnable
{
  final LoginManager loginManager;
  
  ClearPanelsTask(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void run()
  {
    if (loginManager.panelContainer != null) {
      loginManager.panelContainer.removeAllViews();
    }
  }
}
