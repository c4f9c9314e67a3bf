/*
 * Risk check listener that carries the action and account of a pending login. On every outcome,
 * whether limit, normal or warm, it calls finishLogin with them. The limit info and message are
 * not used, so the check never stops the login here.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.login.risk.RiskCheckListener;
import com.welvaren.sdk.base.login.risk.RiskLimitInfo;
import com.welvaren.sdk.base.data.UserAccount;

class RiskCheckHandler
  implements RiskCheckListener
{
  final LoginManager loginManager;
  final int action;
  final UserAccount user;
  
  RiskCheckHandler(LoginManager manager, int action, UserAccount user)
  {
    loginManager = manager;
    this.action = action;
    this.user = user;
  }
  
  @Override
  public void onLimit(RiskLimitInfo info, String message)
  {
    loginManager.finishLogin(action, user);
  }
  
  @Override
  public void onNormal()
  {
    loginManager.finishLogin(action, user);
  }
  
  @Override
  public void onWarm()
  {
    loginManager.finishLogin(action, user);
  }
}
