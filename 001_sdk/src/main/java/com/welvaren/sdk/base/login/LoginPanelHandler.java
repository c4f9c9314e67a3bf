/*
 * Turns actions on the login panel into login manager calls: form submission chosen by a type
 * code, Google, Facebook, Apple, VK and guest login, registration, deletion of saved accounts, and
 * hidden debug gestures counted on the title and icons. Each third-party and guest path first
 * checks that the panel's agreement box is ticked. Submissions are validated one step at a time.
 * When they pass, they are packed into a LoginTag and sent through submitLogin with a loading
 * message shown.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.ManifestConfig;
import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.EventLogger;
import com.welvaren.sdk.base.data.UserAccount;
import com.welvaren.sdk.base.platform.social.SocialLoginHelper;
import com.welvaren.sdk.base.ui.ToastUtil;
import com.welvaren.sdk.base.ui.WebDialog;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.util.SdkLog;
import com.vk.sdk.VKSdk;

import java.util.ArrayList;

class LoginPanelHandler implements LoginPanelListener {
   /**
    * Counts long presses on the guest button; the user icon's long press starts a temporary user
    * only when this equals 2, and the password icon's long press resets it.
    */
   int longClickTempCnt;
   /**
    * Counts taps on the login title; tapping the register title or long-pressing the password icon
    * resets it.
    */
   int clickTitleCnt;
   final LoginManager loginManager;

   LoginPanelHandler(LoginManager manager) {
      this.loginManager = manager;
      this.longClickTempCnt = 0;
      this.clickTitleCnt = 0;
   }

   @Override
   public void onClickSubmit(LoginPanel panel, int type, String name, String psw) {
      // Stored before any check, so the manager holds the attempted type even when validation
      // below returns early.
      this.loginManager.actionType = type;
      String text;
      LoginTag loginTag;
      // Type 12 only opens the terms page in a web dialog and is the one type handled before the
      // agreement check.
      if(type == 12) {
         text = ApiConfig.webBaseUrl + "user/aggreement";
         if(this.loginManager.isOverseas()) {
            text = "https://privacy.example/";
         }

         (new WebDialog(LoginManager.context, text, null)).show("PROTOCOL", SdkLocalizer.localize("Nova服務規章"));
      } else {
         if(!panel.isAgreed()) {
            ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
         }

         // Type 9 mails the typed account; type 10 resends to lastInputAccount without looking at
         // the name field.
         if(type == 9) {
            EventLogger.logEvent(LoginManager.context, "pwd_03", "pwd_send_btn_clicked", "");
            if(SdkLog.isEmpty(name)) {
               ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請輸入Nova手遊會員賬號"));
               panel.userRow.input.requestFocus();
               return;
            }

            this.loginManager.showLoading(SdkLocalizer.localize("正在發送信件"));
            (new SendEmailTask(this.loginManager)).execute(new String[]{name});
            return;
         }

         if(type == 10) {
            this.loginManager.showLoading(SdkLocalizer.localize("正在重發信件"));
            EventLogger.logEvent(LoginManager.context, "pwd_09", "pwd_hint_resend_btn_clicked", "");
            (new SendEmailTask(this.loginManager)).execute(new String[]{LoginManager.lastInputAccount});
            return;
         }

         // Every remaining type needs a name; type 3 then logs in with the saved account matching
         // it, and all others also need a password.
         if(SdkLog.isEmpty(name)) {
            ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請輸入用戶名或郵箱"));
            panel.userRow.input.requestFocus();
            return;
         }

         if(type == 3) {
            UserAccount account = LocalUserStore.find(LoginManager.context, name);
            // No saved record exists for this name, so both fields are cleared for the user to
            // type the credentials again.
            if(account == null) {
               ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請重新登入"));
               panel.userRow.input.setText("");
               panel.pswRow.input.setText("");
               return;
            }

            this.loginManager.startAutoLogin(account, false);
            return;
         }

         if(SdkLog.isEmpty(psw)) {
            ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請輸入密碼"));
            panel.pswRow.input.requestFocus();
            return;
         }

         // Length is judged by isValidPasswordLength; the failure event logged depends on whether
         // loginMode is 4.
         if(!this.loginManager.isValidPasswordLength(psw)) {
            if(LoginManager.loginMode == 4) {
               EventLogger.logEvent(LoginManager.context, "reg_30", "reg_name_check_psw_failed", "");
            } else {
               EventLogger.logEvent(LoginManager.context, "login_03", "login_check_psw_failed", "");
            }

            ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請輸入6-32位密碼"));
            panel.pswRow.input.requestFocus();
            return;
         }

         this.loginManager.hideKeyboard(panel.pswRow.input);
         loginTag = new LoginTag(this.loginManager);
         loginTag.name = name;
         loginTag.psw = psw;
         // Type 4 registers, types 7 and 8 log in or register while binding to the current game
         // account, and any other type is a plain login with action 1.
         if(type == 4) {
            EventLogger.logEvent(LoginManager.context, "reg_33", "reg_name_click_submit", "");
            loginTag.action = 4;
            text = SdkLocalizer.localize("註冊中...");
         } else {
            if(type == 7 || type == 8) {
               byte action;
               if(type == 7) {
                  action = 7;
               } else {
                  action = 8;
               }

               loginTag.action = action;
               if(type == 7) {
                  text = SdkLocalizer.localize("登錄並綁定中...");
               } else {
                  text = SdkLocalizer.localize("註冊並綁定中...");
               }

               // Binding needs bind info that is logged in and still needs binding; otherwise text
               // and tag are nulled so neither the loading view nor submitLogin runs.
               if(!this.loginManager.getBindInfo().isLoggedIn()) {
                  ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請先登錄"));
                  text = null;
                  loginTag = null;
               } else if(!this.loginManager.getBindInfo().needsBind()) {
                  ToastUtil.show(LoginManager.context, SdkLocalizer.localize("該賬號無需綁定"));
                  text = null;
                  loginTag = null;
               } else {
                  // The tag carries the game user and bind suid from getBindInfo, plus need_bind
                  // set to 1.
                  loginTag.game_user = this.loginManager.getBindInfo().gameUser;
                  loginTag.need_bind = "1";
                  loginTag.game_bind_suid = this.loginManager.getBindInfo().bindSuid;
               }
            } else {
               loginTag.action = 1;
               text = SdkLocalizer.localize("登入中...");
            }
         }

         if(text != null) {
            this.loginManager.showLoading(text);
         }

         if(loginTag != null) {
            this.loginManager.submitLogin(loginTag);
            return;
         }
      }

   }

   @Override
   public void onClickGSubmit(LoginPanel panel, int type) {
      EventLogger.logEvent(LoginManager.context, "login_100", "login_G_btn_clicked", "");
      WelvarenParameters parameters = new WelvarenParameters();
      LoginManager.deviceInfo.fill(parameters);
      parameters.add("bind_tmp_user", "no");
      String url = ApiConfig.baseUrl + "user/google/login?" + ManifestConfig.buildQuery(parameters);
      // Outside bind mode a leftover pendingUser is cleared before the Google flow.
      if(!this.loginManager.isBindMode()) {
         this.loginManager.pendingUser = null;
      }

      if(!panel.isAgreed()) {
         ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
      } else {
         // Only after the agreement check passes is request code 15 recorded and Google sign-in
         // launched from the panel's activity context.
         LoginManager.googleRequestCode = 15;
         GoogleEntry.getInstance().login((Activity)LoginManager.context);
      }
   }

   @Override
   public void onLongClickTitle() {
      SocialLoginHelper.getInstance().login(LoginManager.context);
   }

   @Override
   public void onLongClickTitleReg() {
      this.loginManager.showDebugPanel();
   }

   @Override
   public void onClickTitleLogin() {
      ++this.clickTitleCnt;
      // Taps 5, 10, 15 and so on each open the debug view until the count is reset.
      if(this.clickTitleCnt % 5 == 0) {
         this.loginManager.openTitleDebug();
      }

   }

   @Override
   public void onClickTitleReg() {
      this.clickTitleCnt = 0;
   }

   @Override
   public void onClickReg(LoginPanel panel) {
      // Mode 8 goes to phone registration, mode 7 goes back a page, and any other mode opens the
      // registration page.
      if(panel.getMode() == 8) {
         this.loginManager.regByPhone();
      } else if(panel.getMode() == 7) {
         this.loginManager.goBack();
      } else {
         this.loginManager.openRegister();
      }

   }

   @Override
   public void onClickFBSubmit(LoginPanel panel, int type) {
      if(!panel.isAgreed()) {
         ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
      } else {
         this.loginManager.facebookLogin(panel);
      }

   }

   public void onClickUser(LoginPanel panel, UserAccount account) {
   }

   @Override
   public void onClickAppleSubmit(LoginPanel panel, int type) {
      if(!panel.isAgreed()) {
         ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
      } else {
         this.loginManager.startIosLogin(LoginManager.context, 17);
      }

   }

   @Override
   public void onClickTemp(LoginPanel panel) {
      if(!panel.isAgreed()) {
         ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
      } else {
         this.loginManager.loginAsGuest();
      }

   }

   @Override
   public void onClickVKSubmit(LoginPanel panel, int type) {
      WelvarenParameters parameters = new WelvarenParameters();
      LoginManager.deviceInfo.fill(parameters);
      parameters.add("bind_tmp_user", "no");
      String url = ApiConfig.baseUrl + "user/vk/login?" + ManifestConfig.buildQuery(parameters);
      if(!this.loginManager.isBindMode()) {
         this.loginManager.pendingUser = null;
      }

      if(!panel.isAgreed()) {
         ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
      } else {
         // VK login type 14 is set and any existing VK session is logged out before a fresh VK
         // login starts.
         VkLoginManager.vkLoginType = 14;
         VKSdk.logout();
         VkLoginManager.getInstance().login((Activity)LoginManager.context);
      }
   }

   @Override
   public void onDeleteUser(LoginPanel panel, UserAccount account) {
      // Marks the user list as not loaded before the account is removed from the store.
      this.loginManager.userListLoaded = false;
      if(account != null) {
         LoginManager.userStore.delete(account);
         UserAccount current = LoginManager.userStore.load(LocalUserStore.CURRENT_KEY);
         // Only a current record whose suid matches the deleted one, ignoring case, is cleared by
         // saving null under CURRENT_KEY.
         if(current != null && ("" + account.suid).equalsIgnoreCase(current.suid)) {
            LoginManager.userStore.save((UserAccount)null, LocalUserStore.CURRENT_KEY);
            return;
         }
      }

   }

   @Override
   public void onLongClickIconUser() {
      // After exactly two long presses on the guest button, a long press here starts a temporary
      // user and shows a confirmation toast.
      if(this.longClickTempCnt == 2) {
         (new TempUserManager(LoginManager.context, null)).start();
         ToastUtil.show(LoginManager.context, "ok");
      }

      if(this.clickTitleCnt == 3) {
         ;
      }
   }

   @Override
   public void onLongClickIconPsw() {
      this.clickTitleCnt = 0;
      this.longClickTempCnt = 0;
   }

   @Override
   public void onLongClickSubmit() {
   }

   public void onLongClickTemp() {
      ++this.longClickTempCnt;
   }

   @Override
   public ArrayList onGetUserList(LoginPanel panel) {
      return this.loginManager.getUserList();
   }
}
