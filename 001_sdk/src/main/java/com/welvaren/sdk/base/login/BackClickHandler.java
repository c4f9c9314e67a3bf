/*
 * Handles a back click on the login pages. It logs a funnel event for two page types, writes a log
 * line and asks LoginManager to go back.
 */
package com.welvaren.sdk.base.login;

import android.view.View;

import com.welvaren.sdk.EventLogger;
import com.welvaren.sdk.util.SdkLog;

class BackClickHandler implements View.OnClickListener {
   final LoginManager loginManager;

   BackClickHandler(LoginManager manager) {
      this.loginManager = manager;
   }

   @Override
   public void onClick(View view) {
      // Only show types 4 and 9 log a back-click event. Every other type just goes back.
      if(LoginManager.loginMode == 4) {
         EventLogger.logEvent(LoginManager.context, "reg_06", "reg_select_click_back", "");
      } else if(LoginManager.loginMode == 9) {
         EventLogger.logEvent(LoginManager.context, "pwd_04", "pwd_back_btn_clicked", "");
      }

      SdkLog.log(LoginManager.TAG, "onClickBack");
      // The events are logged before goBack, so they read loginMode before any page change goBack
      // makes.
      this.loginManager.goBack();
   }
}
