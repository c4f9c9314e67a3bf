/*
 * Routes each bind panel action code to LoginManager or to a third-party sign-in entry point. The
 * Facebook, Google and VK codes store 7 as that provider's request code or login type, then log
 * out before signing in, so each sign-in starts fresh. Codes not listed are ignored.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.ManifestConfig;
import com.welvaren.sdk.base.platform.social.SocialLoginHelper;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.vk.sdk.VKSdk;

class BindActionHandler
  implements LoginActionListener
{
  final LoginManager loginManager;
  
  BindActionHandler(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void doSubmit(int code)
  {
    if (code == 1000)
    {
      loginManager.startEmailLogin();
    }
    else if (code == 1005)
    {
      loginManager.closeLogin();
      // The cancel result goes out only after closeLogin, and only when a result callback is
      // registered.
      if (loginManager.loginResultCallback != null) {
        loginManager.loginResultCallback.onCancel();
      }
    }
    else if (code == 1001)
    {
      // The request code is stored statically before sign-in, so the sign-in result can be matched
      // to it.
      LoginManager.facebookRequestCode = 7;
      FacebookEntry.getInstance().facebookLogout();
      FacebookEntry.getInstance().facebookSignIn((Activity)LoginManager.activity, LoginManager.facebookRequestCode);
    }
    else if (code == 1002)
    {
      WelvarenParameters params = new WelvarenParameters();
      LoginManager.deviceInfo.fill(params);
      params.add("tmp_user_name", loginManager.getUser().userName);
      params.add("oauth_token", LoginManager.getInstance().getUser().oauthToken);
      params.add("bind_tmp_user", "yes");
      String str = ApiConfig.baseUrl + "user/google/login?" + ManifestConfig.buildQuery(params);
      // Same pattern as Facebook: store 7, log out, then start the Google sign-in on the shared
      // activity.
      LoginManager.googleRequestCode = 7;
      GoogleEntry.getInstance().logout();
      GoogleEntry.getInstance().login((Activity)LoginManager.activity);
    }
    else if (code == 1003)
    {
      // VK goes through VkLoginManager, which holds its own type field.
      VkLoginManager.vkLoginType = 7;
      VKSdk.logout();
      VkLoginManager.getInstance().login((Activity)LoginManager.activity);
    }
    else if (code == 8)
    {
      loginManager.startGuestLogin();
    }
    else if (code == 1008)
    {
      // 7 is passed as the Apple login type, the same value the other providers store.
      loginManager.startIosLogin(LoginManager.activity, 7);
    }
    else if (code == 1004)
    {
      GoogleEntry.getInstance().logout();
      FacebookEntry.getInstance().facebookLogout();
      // Signs out of both Google and Facebook before reporting the failure, so no provider session
      // remains from the attempt.
      loginManager.onLoginFailed();
    }
    else if (code == 1006)
    {
      SocialLoginHelper.getInstance().login(LoginManager.activity);
    }
  }
}
