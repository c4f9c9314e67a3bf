package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.login.risk.RiskCheckListener;
import com.welvaren.sdk.base.login.risk.RiskLimitInfo;
import com.welvaren.sdk.base.data.UserAccount;

/**
 * The risk verdict is ignored: limit, normal and warm all continue with the same action and user,
 * so this check never blocks the step.
 */
class LoginManager$25
  implements RiskCheckListener
{
  final LoginManager this$0;
  final int val$action;
  final UserAccount val$user;
  
  LoginManager$25(LoginManager paramLoginManager, int paramInt, UserAccount paramUserAccount)
  {
    this$0 = paramLoginManager;
    val$action = paramInt;
    val$user = paramUserAccount;
  }
  
  @Override
  public void onLimit(RiskLimitInfo paramRiskLimitInfo, String paramString)
  {
    LoginManager.access$2500(this$0, val$action, val$user);
  }
  
  @Override
  public void onNormal()
  {
    LoginManager.access$2500(this$0, val$action, val$user);
  }
  
  @Override
  public void onWarm()
  {
    LoginManager.access$2500(this$0, val$action, val$user);
  }
}
