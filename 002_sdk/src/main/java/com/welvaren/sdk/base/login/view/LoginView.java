/*
 * Wraps one concrete login page, chosen by reflection with DefaultLoginPage as the fallback, and
 * forwards type changes, account prefill and the view listener to it. The page is built and its
 * initView is called once, in the constructor, before any forwarding method can run.
 */
package com.welvaren.sdk.base.login.view;

import android.content.Context;

import com.welvaren.sdk.base.login.listener.LoginViewListener;
import com.welvaren.sdk.base.login.ui.LoginClassNames;
import com.welvaren.sdk.base.login.ui.base.ReflectiveLoginView;
import com.welvaren.sdk.base.login.view.impl.LoginPageBase;
import com.welvaren.sdk.base.login.ui.view.impl.standard.DefaultLoginPage;

public final class LoginView extends ReflectiveLoginView {
    private LoginPageBase innerView;

    public LoginView(Context paramContext) {
        this.innerView = createLoginView(paramContext);
        this.innerView.initView(paramContext);
    }

    public void applyType(int type) {
        if (this.innerView != null)
            this.innerView.setType(type);
    }

    public void loadDefaultAccount(boolean fillFirstUser) {
        if (this.innerView != null)
            this.innerView.loadDefaultUser(fillFirstUser);
    }

    @Override
    protected String[] getCandidateClassNames() {
        // Overrides the base-class hook with the login-page class names.
        return LoginClassNames.LOGIN_PAGE_CLASSES;
    }

    private LoginPageBase createLoginView(Context paramContext) {
        Class localClass = findViewClass();
        if (localClass != null) {
            try {
                // The class must have a public constructor taking a Context and must be a
                // LoginPageBase. Any exception on this path, including a failed cast, is swallowed
                // and the default page is used instead.
                return (LoginPageBase) localClass.getConstructor(Context.class).newInstance(paramContext);
            } catch (Exception localException) {
                // fall back to the default page
            }
        }
        return new DefaultLoginPage(paramContext);
    }

    public LoginPageBase getView() {
        return this.innerView;
    }

    public void setViewListener(LoginViewListener paramLoginViewListener) {
        if (this.innerView != null)
            this.innerView.setOnViewListener(paramLoginViewListener);
    }
}
