package com.welvaren.sdk.base.login.ui.base;

import android.content.Context;

import com.welvaren.sdk.base.login.listener.LoginViewListener;
import com.welvaren.sdk.base.login.view.LoginView;

/** Base of the handlers that act on the login page's clicks. */
public abstract class LoginActionView implements LoginViewListener {
    protected final Context context;
    protected final LoginView view;

    public LoginActionView(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }
}
