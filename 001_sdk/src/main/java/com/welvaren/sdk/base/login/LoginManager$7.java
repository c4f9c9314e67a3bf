package com.welvaren.sdk.base.login;

class LoginManager$7
  implements Runnable
{
  final LoginManager this$0;
  
  LoginManager$7(LoginManager paramLoginManager)
  {
    this$0 = paramLoginManager;
  }
  
  @Override
  public void run()
  {
    // Clears every child of the container; a null container is skipped.
    if (this$0.panelContainer != null) {
      this$0.panelContainer.removeAllViews();
    }
  }
}
