package com.welvaren.sdk.base.login;

class LoginManager$5
  implements Runnable
{
  final LoginManager this$0;
  final String val$msg;
  
  LoginManager$5(LoginManager paramLoginManager, String paramString)
  {
    this$0 = paramLoginManager;
    val$msg = paramString;
  }
  
  @Override
  public void run()
  {
    // The listener and the view are each optional, and each is updated when present.
    if (this$0.webPanel != null) {
      this$0.webPanel.setMessage(val$msg);
    }
    if (this$0.panelLayer != null) {
      // 0 is View.VISIBLE.
      this$0.panelLayer.setVisibility(0);
    }
  }
}
