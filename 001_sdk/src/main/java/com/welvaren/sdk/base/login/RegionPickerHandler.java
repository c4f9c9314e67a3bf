/*
 * Region picker listener whose back, cancel and confirm actions all just call hideRegionPicker, so
 * no choice is applied here.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.login.changeregion.RegionPickerListener;

class RegionPickerHandler
  implements RegionPickerListener
{
  final LoginManager loginManager;
  
  RegionPickerHandler(LoginManager manager)
  {
    loginManager = manager;
  }
  
  @Override
  public void onBackClick()
  {
    loginManager.hideRegionPicker();
  }
  
  @Override
  public void onCancelClick()
  {
    loginManager.hideRegionPicker();
  }
  
  @Override
  public void onConfirmClick()
  {
    loginManager.hideRegionPicker();
  }
}
