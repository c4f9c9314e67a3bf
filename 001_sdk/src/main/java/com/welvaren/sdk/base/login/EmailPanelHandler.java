/*
 * Handles the email panel. Submit checks the account, remembers it, shows loading and starts
 * SendEmailTask, while entering the mailbox is passed to openMailWebsite.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.base.ui.ToastUtil;
import com.welvaren.sdk.util.SdkLog;

class EmailPanelHandler
  implements AccountFormListener
{
  final LoginManager loginManager;
  
  EmailPanelHandler(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void onClickSubmit(EmailPanel panel, int type, String account, String extra)
  {
    // actionType is stored before the task starts because SendEmailTask reads it on completion to
    // choose between the reset screen and a toast.
    LoginManager.getInstance().actionType = type;
    if (SdkLog.isEmpty(account))
    {
      ToastUtil.show(LoginManager.activity, SdkLocalizer.get("请输入手游会员账号"));
      // Empty input puts focus back on the account field and sends nothing.
      loginManager.emailPanel.form.input.requestFocus();
      return;
    }
    LoginManager.lastInputAccount = account;
    LoginManager.getInstance().showLoading(SdkLocalizer.get("正在發送信件"));
    new SendEmailTask(loginManager).execute(new String[] { account });
  }
  
  @Override
  public void onEnterMailBox(EmailPanel panel, String account, int type)
  {
    loginManager.openMailWebsite(panel, account, type);
  }
}
