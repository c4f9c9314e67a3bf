/*
 * Receives the outcome of a temporary guest account login and routes it back into the login
 * manager. Success hands the result to validateAndLogin with code 2. Failure shows a message and
 * then depends on showAllLoginType: either the login dialog is brought back for third-party login,
 * or the error code decides between a retry with the pending user and an error toast.
 */
package com.welvaren.sdk.base.login;

import org.json.JSONObject;

import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.base.ui.ToastUtil;
import com.welvaren.sdk.util.SdkLog;

class GuestLoginHandler implements TempUserManager.OnTempUserLoginListener {
   final LoginManager loginManager;

   GuestLoginHandler(LoginManager manager) {
      this.loginManager = manager;
   }

   @Override
   public void onLoginSuccess(JSONObject result) {
      this.loginManager.hideLoading();
      this.loginManager.validateAndLogin(2, result, null);
      // Cleared on success and on failure alike once the attempt has finished.
      this.loginManager.tempUserManager = null;
   }

   @Override
   public void onLoginFail(String message, int code) {
      this.loginManager.hideLoading();
      this.loginManager.tempUserManager = null;
      String text;
      if(LoginManager.showAllLoginType) {
         if(SdkLog.isEmpty(message)) {
            text = SdkLocalizer.localize("遊客登入失败，请用註冊或者用正式帐号登錄！");
         } else {
            text = message;
         }

         ToastUtil.show(LoginManager.context, text);
         if(LoginManager.dialog != null) {
            // If the dialog was closed it is shown again before third-party login starts; if it is
            // already showing, the panel is switched to mode 1 and shown instead.
            if(!LoginManager.dialog.isShowing()) {
               this.loginManager.showDialog();
               this.loginManager.stopLoading();
               this.loginManager.thirdPartyLogin(code);
               return;
            }

            if(this.loginManager.loginPanel != null) {
               this.loginManager.loginPanel.setMode(1);
               this.loginManager.loginPanel.show();
               this.loginManager.loginPanel.setFlag(true);
            }

            this.loginManager.thirdPartyLogin(code);
         }

      } else {
         this.loginManager.stopLoading();
         // Codes 2002 and 2004 retry with pendingUser when one exists; 2003 and any other code end
         // with an error toast.
         if(code == 2003) {
            text = SdkLocalizer.localize("您已綁定Facebook帳號，請使用Facebook帳號登入！");
            ToastUtil.showError(LoginManager.context, text);
         } else if(code != 2004 && code != 2002) {
            text = SdkLocalizer.localize("遊客登入失敗，請使用Facebook帳號登入！");
            ToastUtil.showError(LoginManager.context, text);
         } else if(this.loginManager.pendingUser != null) {
            this.loginManager.loginWithUser(this.loginManager.pendingUser);
         } else {
            text = SdkLocalizer.localize("遊客登入失敗，請使用Facebook帳號登入！");
            ToastUtil.showError(LoginManager.context, text);
         }

      }
   }
}
