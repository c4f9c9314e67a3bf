/*
 * Acts on ThirdPartyPanel taps using static and instance state on LoginManager. The terms label
 * opens the agreement page in a WebDialog, the Facebook button starts a Facebook sign-in, and the
 * guest button runs the guest login. Both login paths show a toast and stop when the agreement box
 * is unticked. Guest login also stops with a toast when there is no network.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.ManifestConfig;
import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.base.ui.ToastUtil;
import com.welvaren.sdk.base.ui.WebDialog;
import com.welvaren.sdk.third.fb.FacebookEntry;

class ThirdPartyPanelHandler implements ThirdPartyPanelListener {
   final LoginManager loginManager;

   ThirdPartyPanelHandler(LoginManager manager) {
      this.loginManager = manager;
   }

   @Override
   public void onClickSubmit(ThirdPartyPanel panel) {
      String url = ApiConfig.webBaseUrl + "user/aggreement";
      // Overseas mode swaps the agreement page on the web host for a fixed privacy page.
      if(this.loginManager.isOverseas()) {
         url = "https://privacy.example/";
      }

      (new WebDialog(LoginManager.context, url, null)).show("PROTOCOL", SdkLocalizer.localize("Nova服務規章"));
   }

   @Override
   public void onClickFBSubmit(ThirdPartyPanel panel) {
      if(!panel.isAgreed()) {
         ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
      } else {
         // Type 11 is stored and passed to sign-in. Logging out first forces a fresh Facebook
         // session.
         LoginManager.facebookRequestCode = 11;
         FacebookEntry.getInstance().facebookLogout();
         FacebookEntry.getInstance().facebookSignIn((Activity)LoginManager.context, LoginManager.facebookRequestCode);
      }

   }

   @Override
   public void onClickGuestSubmit(ThirdPartyPanel panel) {
      if(!panel.isAgreed()) {
         ToastUtil.show(LoginManager.context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
      } else if(!ManifestConfig.checkNetwork(LoginManager.context, false)) {
         ToastUtil.show(LoginManager.context, SdkLocalizer.localize("網絡異常，請檢查網絡連接!"));
      } else {
         // Drops the background image, and shows the dialog again if it is hidden, before the
         // guest login starts.
         if(this.loginManager.dialogContainer != null) {
            this.loginManager.dialogContainer.setBackgroundDrawable(null);
         }

         // The dialog is shown again only when it exists and is hidden, so a null dialog is left
         // alone.
         if(LoginManager.dialog != null && !LoginManager.dialog.isShowing()) {
            this.loginManager.showDialog();
         }

         // Runs after the dialog steps above, so the dialog is visible while the guest request is
         // sent.
         this.loginManager.loginAsGuest();
      }

   }
}
