/*
 * Completes a page slide: the outgoing view is set GONE and the incoming view's tag, which must be
 * a LoginPage, is passed to requestPageFocus.
 */
package com.welvaren.sdk.base.login;

import android.view.View;

class PageSwitchTask extends Thread {
   final PageSlideListener animationListener;

   PageSwitchTask(PageSlideListener listener) {
      this.animationListener = listener;
   }

   @Override
   public void run() {
      this.animationListener.viewCur.setVisibility(View.GONE);
      LoginPage page = (LoginPage)this.animationListener.viewNext.getTag();
      this.animationListener.loginManager.requestPageFocus(page);
   }
}
