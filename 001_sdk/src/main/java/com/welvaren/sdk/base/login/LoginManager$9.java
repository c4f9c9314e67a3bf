package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.login.changeregion.RegionPickerListener;

class LoginManager$9
  implements RegionPickerListener
{
  final LoginManager this$0;
  
  LoginManager$9(LoginManager paramLoginManager)
  {
    this$0 = paramLoginManager;
  }
  
  /**
   * Back, cancel and confirm all just hide the picker; confirm applies nothing here.
   */
  @Override
  public void onBackClick()
  {
    this$0.hideRegionPicker();
  }
  
  @Override
  public void onCancelClick()
  {
    this$0.hideRegionPicker();
  }
  
  @Override
  public void onConfirmClick()
  {
    this$0.hideRegionPicker();
  }
}
