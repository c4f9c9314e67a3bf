/*
 * Chooses the LoginActionView that handles login-page clicks: an instance of the first loadable
 * name in ACTION_HANDLER_CLASSES, or LoginActionHandler if no name loads or construction fails.
 * dispatchClick then passes each click through, always with a params object that carries the
 * caller's dialog listener.
 */
package com.welvaren.sdk.base.login.view;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.sdk.base.login.ui.LoginClassNames;
import com.welvaren.sdk.base.login.ui.base.LoginActionView;

public class LoginViewProxy {
    private final LoginActionView view;

    public LoginViewProxy(Context context, LoginView loginView) {
        this.view = createView(context, loginView);
    }

    public void dispatchClick(int pageId, int actionId, boolean flag, SsjjHaiWaiParams params, WelvarenDialogListener listener) {
        if (this.view != null) {
            // A null params is replaced with a new one so the handler always receives one, and the
            // listener is stored under the key listener.
            if (params == null)
                params = new SsjjHaiWaiParams();
            params.addObj("listener", listener);
            this.view.onClick(pageId, actionId, flag, params);
        }
    }

    private String[] getCandidateClassNames() {
        return LoginClassNames.ACTION_HANDLER_CLASSES;
    }

    private LoginActionView createView(Context context, LoginView loginView) {
        Class localClass = findViewClass();
        if (localClass != null) {
            try {
                // A class that loads but lacks a public (Context, LoginView) constructor, or is
                // not a LoginActionView, falls back to LoginActionHandler; later candidates are
                // not tried.
                return (LoginActionView) localClass.getConstructor(Context.class, LoginView.class)
                        .newInstance(context, loginView);
            } catch (Exception localException) {
                // fall back to the default handler
            }
        }
        return new LoginActionHandler(context, loginView);
    }

    private Class findViewClass() {
        Class localClass = null;
        // Stops at the first name Class.forName resolves. Only ClassNotFoundException is skipped,
        // so other loading errors propagate, and null is returned when no name resolves.
        for (String str : getCandidateClassNames()) {
            try {
                localClass = Class.forName(str);
                break;
            } catch (ClassNotFoundException localClassNotFoundException) {
                // try the next candidate
            }
        }
        return localClass;
    }
}
