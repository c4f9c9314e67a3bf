/*
 * Handles the back key on the login dialog. While the manager is busy, presses are swallowed. For
 * flow types 2 and 3, pending callbacks are cancelled at once. Otherwise two presses within a
 * second are needed before the login is cancelled.
 */
package com.welvaren.sdk.base.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyHandler implements DialogInterface.OnKeyListener {
   final LoginManager loginManager;

   BackKeyHandler(LoginManager manager) {
      this.loginManager = manager;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Only the release of back is acted on; every other key or action falls through to return
      // false.
      if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
         if(this.loginManager.isBusy()) {
            return true;
         }

         if(this.loginManager.flowType == 3 || this.loginManager.flowType == 2) {
            CancellableCallback.cancelAll();
            if(this.loginManager.dialogListener != null) {
               this.loginManager.dialogListener.onCancel();
            }

            return false;
         }

         // a second back press within one second cancels the login
         if(System.currentTimeMillis() - this.loginManager.lastBackTime >= 1000L) {
            // A first press, or one 1000 ms or more after the last, only records its time: presses
            // at 5000 and 5600 ms cancel, while 5000 and 6200 ms do not.
            this.loginManager.lastBackTime = System.currentTimeMillis();
            return true;
         }

         CancellableCallback.cancelAll();
         this.loginManager.loginResultCallback = null;
         if(this.loginManager.dialogListener != null) {
            this.loginManager.dialogListener.onCancel();
         }
      }

      return false;
   }
}
