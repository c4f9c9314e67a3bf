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
    if (this$0.loadingView != null) {
      // 8 is View.GONE, so the view stops taking layout space.
      this$0.loadingView.setVisibility(8);
    }
    if (this$0.loadingListener != null) {
      this$0.loadingListener.hideLoading();
    }
    // The shared dialog is only hidden, not dismissed, and it is left alone when auto-login is
    // skipped.
    if ((!LoginManager.skipAutoLogin) && (LoginManager.loadingDialog != null) && (LoginManager.loadingDialog.isShowing())) {
      LoginManager.loadingDialog.hide();
    }
  }
}
