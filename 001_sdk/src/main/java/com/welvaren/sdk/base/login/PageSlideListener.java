/*
 * Watches the slide animation between two login pages. When it ends, it posts a PageSwitchTask to
 * the manager's handler, which hides the outgoing view and focuses the incoming page.
 */
package com.welvaren.sdk.base.login;

import android.view.View;
import android.view.animation.Animation;

class PageSlideListener implements Animation.AnimationListener {
   final View viewCur;
   final View viewNext;
   final LoginManager loginManager;

   PageSlideListener(LoginManager manager, View current, View next) {
      this.loginManager = manager;
      this.viewCur = current;
      this.viewNext = next;
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.loginManager.mHandler.post(new PageSwitchTask(this));
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }
}
