/*
 * Checks the register-and-bind page's input and turns it into an action-8 LoginTag for
 * submitLogin, or opens the terms web dialog for type 12. The checks run in order: agreement box,
 * name, password, then password length. Each failure toasts, refocuses the field where needed and
 * returns. The tag also carries the bind info's game user and bind suid, so a request is only sent
 * when the manager reports a logged-in session that still needs binding.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.base.ui.ToastUtil;
import com.welvaren.sdk.base.ui.WebDialog;
import com.welvaren.sdk.util.SdkLog;

/**
 * Page listener that only ever registers and binds (action 8). The exception is type 12, which
 * opens the terms.
 */
class QuickLoginHandler implements LoginPageListener {
   final LoginManager loginManager;

   QuickLoginHandler(LoginManager manager) {
      this.loginManager = manager;
   }

   @Override
   public void onClickSubmit(LoginPageView view, int type, String name, String psw) {
      // Stays null unless the bind checks pass, so a rejected submit sends no request.
      LoginTag tag = null;
      String text;
      // Type 12 skips all input checks; overseas builds replace the terms URL with a fixed one.
      if(type == 12) {
         text = ApiConfig.webBaseUrl + "user/aggreement";
         if(this.loginManager.isOverseas()) {
            text = "https://privacy.example/";
         }

         (new WebDialog(LoginManager.context, text, null)).show("PROTOCOL", SdkLocalizer.localize("Nova服務規章"));
      } else {
         if(!view.isAgreed()) {
            ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
         }

         if(SdkLog.isEmpty(name)) {
            ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請輸入用戶名或郵箱"));
            view.userRow.input.requestFocus();
            return;
         }

         if(SdkLog.isEmpty(psw)) {
            ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請輸入密碼"));
            view.pswRow.input.requestFocus();
            return;
         }

         // Runs after the emptiness check, so an empty password gets the enter-password toast
         // rather than the length one.
         if(!this.loginManager.isValidPasswordLength(psw)) {
            ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請輸入6-32位密碼"));
            view.pswRow.input.requestFocus();
            return;
         }

         // The keyboard is hidden even when the bind checks below then reject the submit.
         this.loginManager.hideKeyboard(view.pswRow.input);
         LoginTag loginTag = new LoginTag(this.loginManager);
         loginTag.name = name;
         loginTag.psw = psw;
         loginTag.action = 8;
         text = SdkLocalizer.localize("註冊並綁定中...");
         // Nulling the text skips the loading view. The request is skipped because tag was never
         // assigned.
         if(!this.loginManager.getBindInfo().isLoggedIn()) {
            ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請先登錄"));
            text = null;
         } else if(!this.loginManager.getBindInfo().needsBind()) {
            ToastUtil.show(LoginManager.context, SdkLocalizer.localize("該賬號無需綁定"));
            text = null;
         } else {
            loginTag.game_user = this.loginManager.getBindInfo().gameUser;
            // need_bind is sent as the string "1", not as a boolean.
            loginTag.need_bind = "1";
            loginTag.game_bind_suid = this.loginManager.getBindInfo().bindSuid;
            tag = loginTag;
         }

         if(text != null) {
            this.loginManager.showLoading(text);
         }

         if(tag != null) {
            this.loginManager.submitLogin(tag);
            return;
         }
      }

   }

   @Override
   public void onBackClick() {
      // Back goes straight to the manager; no input is kept or checked.
      this.loginManager.goBack();
   }
}
