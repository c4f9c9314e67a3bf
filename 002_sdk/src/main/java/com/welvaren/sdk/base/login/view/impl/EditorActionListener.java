/*
 * Turns the keyboard's done action on the password field into the page's submit, returning true
 * only for that action so every other action keeps its default handling.
 */
package com.welvaren.sdk.base.login.view.impl;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's done key on the password submits the page. */
class EditorActionListener implements TextView.OnEditorActionListener {
    final LoginPageBase owner;

    EditorActionListener(LoginPageBase owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false lets the system handle any other action itself.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        owner.doSubmit();
        return true;
    }
}
