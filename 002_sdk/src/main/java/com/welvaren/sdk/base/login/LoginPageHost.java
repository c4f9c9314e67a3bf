/*
 * Base FrameLayout for the login page: subclasses send their clicks to mViewListener, which stays
 * null until setOnViewListener is called, and the subclass that builds the layout assigns tvTitle.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvaren.sdk.base.login.listener.LoginViewListener;

/** The login page's View: it holds the listener its clicks go to and the title view. */
public abstract class LoginPageHost extends FrameLayout {
    public LoginViewListener mViewListener;
    public View tvTitle;

    public LoginPageHost(Context context) {
        super(context);
    }

    public void setOnViewListener(LoginViewListener listener) {
        mViewListener = listener;
    }

    protected void hideImm(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the edit text's window token with no hide flags.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
