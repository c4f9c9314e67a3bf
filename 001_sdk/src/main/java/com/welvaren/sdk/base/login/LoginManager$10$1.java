package com.welvaren.sdk.base.login;

/**
 * Posted to the handler and run there, never started as a thread. It hides the outgoing view
 * before switching to the next page.
 */
class LoginManager$10$1 extends Thread {
   final LoginManager$10 animationListener;

   LoginManager$10$1(LoginManager$10 listener) {
      this.animationListener = listener;
   }

   @Override
   public void run() {
      this.animationListener.viewCur.setVisibility(8);
      // The next view's tag must hold a LoginPage, or this cast throws.
      LoginPage page = (LoginPage)this.animationListener.viewNext.getTag();
      LoginManager.access$3300(this.animationListener.loginManager, page);
   }
}
