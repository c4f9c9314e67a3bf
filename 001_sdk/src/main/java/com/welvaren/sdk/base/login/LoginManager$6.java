package com.welvaren.sdk.base.login;

class LoginManager$6
  implements Runnable
{
  final LoginManager this$0;
  
  LoginManager$6(LoginManager paramLoginManager)
  {
    this$0 = paramLoginManager;
  }
  
  @Override
  public void run()
  {
    if (this$0.panelLayer != null) {
      // 8 is View.GONE, so the view stops taking layout space.
      this$0.panelLayer.setVisibility(8);
    }
    if (this$0.webPanel != null) {
      this$0.webPanel.hideLoading();
    }
    // The shared dialog is only hidden, not dismissed, and it is left alone when auto-login is
    // skipped.
    if ((!LoginManager.showAllLoginType) && (LoginManager.dialog != null) && (LoginManager.dialog.isShowing())) {
      LoginManager.dialog.hide();
    }
  }
}
