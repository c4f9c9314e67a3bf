/*
 * Maps clicks on the page's buttons to page changes or LoginActions calls; with no listener set,
 * no click has any effect, not even the protocol toggle.
 */
package com.welvaren.sdk.base.login.view.impl;

import android.view.View;

import com.welvaren.sdk.base.login.action.LoginActions;

class ViewClickListener implements View.OnClickListener {
    final LoginPageBase owner;

    ViewClickListener(LoginPageBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.mViewListener != null)
            if (view == this.owner.btnLogin) {
                // The page type is switched and the drop button refreshed before the listener
                // hears of the tab change.
                this.owner.setType(1);
                this.owner.checkDropButton();
                this.owner.mViewListener.onClick(LoginActions.loginPage(), LoginActions.loginTab(), false, null);
            } else if (view == this.owner.btnReg) {
                // The register tab switches to type 4, the register layout, before notifying the
                // listener.
                this.owner.setType(4);
                this.owner.mViewListener.onClick(LoginActions.loginPage(), LoginActions.registerTab(), false, null);
            } else if (view == this.owner.btnSubmit) {
                this.owner.doSubmit();
            } else if (view == this.owner.btnFbSubmit) {
                this.owner.doFBSubmit();
            } else if (view == this.owner.btnGSubmit) {
                this.owner.doGSubmit();
            } else if (view == this.owner.btnVKSubmit) {
                this.owner.doVKSubmit();
            } else if ((view == this.owner.btnGuest) || (view == this.owner.txtGuest)) {
                this.owner.mViewListener.onClick(LoginActions.loginPage(), LoginActions.guestLogin(), false, null);
            } else if (view == this.owner.btnSelectProtocol) {
                // The protocol box is toggled locally only, and no action is sent.
                this.owner.setProtocolCheck(!this.owner.mChecked);
            } else if (view == this.owner.btnProtocol) {
                this.owner.mViewListener.onClick(LoginActions.loginPage(), LoginActions.protocol(), false, null);
            } else if (view == this.owner.btnAppleSubmit)
                this.owner.doAppleSubmit();
    }
}
