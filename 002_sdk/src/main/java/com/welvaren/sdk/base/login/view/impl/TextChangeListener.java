/*
 * Detects the first real edit of either login field after a saved account was filled in, then
 * drops the saved-account state by marking both fields edited and clearing the password.
 */
package com.welvaren.sdk.base.login.view.impl;

import android.view.View;

import com.welvaren.sdk.base.ui.widget.input.InputBar;
import com.welvaren.sdk.base.ui.widget.input.TextChangeCallback;

class TextChangeListener implements TextChangeCallback {
    final LoginPageBase owner;

    TextChangeListener(LoginPageBase owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTextChange(InputBar userInput, CharSequence charSequence) {
        // Once both fields are marked edited, later changes pass through untouched.
        if ((this.owner.inputBarUser.edited) && (this.owner.inputBarPsw.edited))
            return false;

        // the masked password of a saved account is being set
        if (userInput == this.owner.inputBarPsw && this.owner.PSW_MASK.equals(charSequence.toString()))
            return true;

        // The flags are set before the password is cleared, so if that clear calls back here it
        // leaves at the first check. Example: typing one letter into an autofilled user name
        // empties the masked password.
        this.owner.inputBarUser.edited = true;
        this.owner.inputBarPsw.edited = true;
        this.owner.inputBarPsw.editText.setText("");
        this.owner.inputBarPsw.rightIcon.setVisibility(View.GONE);

        if (userInput == this.owner.inputBarPsw)
            return true;

        return false;
    }
}
