package com.welvaren.sdk.base.login.view;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.sdk.base.login.ui.LoginClassNames;
import com.welvaren.sdk.base.login.ui.base.LoginActionView;

/**
 * Chooses the action handler once, at construction.
 */
public class LoginViewProxy {
    private final LoginActionView view;

    public LoginViewProxy(Context paramContext, LoginView paramc) {
        this.view = createView(paramContext, paramc);
    }

    /**
     * Past this point the params are never null. The listener is stored under "listener", where
     * LoginActionHandler reads it for the dialogListener action.
     */
    public void dispatchClick(int paramInt1, int paramInt2, boolean paramBoolean, SsjjHaiWaiParams paramSsjjHaiWaiParams, WelvarenDialogListener paramWelvarenDialogListener) {
        if (this.view != null) {
            if (paramSsjjHaiWaiParams == null)
                paramSsjjHaiWaiParams = new SsjjHaiWaiParams();
            paramSsjjHaiWaiParams.addObj("listener", paramWelvarenDialogListener);
            this.view.onClick(paramInt1, paramInt2, paramBoolean, paramSsjjHaiWaiParams);
        }
    }

    private String[] getCandidateClassNames() {
        return LoginClassNames.ACTION_HANDLER_CLASSES;
    }

    private LoginActionView createView(Context paramContext, LoginView paramc) {
        Class localClass = findViewClass();
        if (localClass != null) {
            try {
                // If construction fails, the default handler is used and later candidates are not
                // tried.
                return (LoginActionView) localClass.getConstructor(Context.class, LoginView.class)
                        .newInstance(paramContext, paramc);
            } catch (Exception localException) {
                // fall back to the default handler
            }
        }
        return new LoginActionHandler(paramContext, paramc);
    }

    private Class findViewClass() {
        Class localClass = null;
        String[] arrayOfString = getCandidateClassNames();
        // Stops at the first name that loads. Only ClassNotFoundException is caught, so other
        // loading errors such as ExceptionInInitializerError propagate.
        for (String str : arrayOfString) {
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
