/*
 * Focuses the user name field when the page is a login panel, then clears the manager's animating
 * flag whatever the page type.
 */
package com.welvaren.sdk.base.login;

class PageFocusTask extends Thread {
   final LoginPage viewBase;
   final LoginManager loginManager;

   PageFocusTask(LoginManager manager, LoginPage page) {
      this.loginManager = manager;
      this.viewBase = page;
   }

   @Override
   public void run() {
      if(this.viewBase instanceof LoginPanel) {
         ((LoginPanel)this.viewBase).userRow.input.requestFocus();
      }

      this.loginManager.animating = false;
   }
}
