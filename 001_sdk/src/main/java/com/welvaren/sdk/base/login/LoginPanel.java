package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.listener.LoginViewListener;
import com.welvaren.sdk.base.login.view.LoginViewProxy;

/**
 * The login page as LoginManager shows it: the page's clicks go through LoginViewProxy to
 * LoginActionHandler, which calls LoginManager. Modes: 1 login, 4 register, 7 login and bind, 8 register
 * and bind (the page's type 6).
 */
public class LoginPanel extends LoginPageView {
    public final FormRow form = userRow;
    private int mode;

    public LoginPanel(Context context) {
        super(context);
        final LoginViewProxy proxy = new LoginViewProxy(context, loginView);
        loginView.setViewListener(new LoginViewListener() {
            @Override
            public void onClick(int page, int action, boolean flag, SsjjHaiWaiParams params) {
                proxy.dispatchClick(page, action, flag, params, LoginManager.getInstance().dialogListener);
            }
        });
    }

    /** LoginManager hands its panel listener here; the page's clicks go to LoginActionHandler instead. */
    public void setListener(LoginPanelListener listener) {
    }

    public void setMode(int mode) {
        this.mode = mode;
        loginView.applyType(mode == 8 ? 6 : mode);
    }

    public int getMode() {
        return mode;
    }

    /** Reloads the saved users behind the drop list. */
    public void show() {
        loginView.getView().checkDropButton();
    }

    /** true fills the inputs with the last saved user. */
    public void setFlag(boolean flag) {
        loginView.loadDefaultAccount(flag);
    }

    public void refresh() {
        loginView.getView().hidePop();
    }

    public void resetForm() {
        pswRow.input.setText("");
    }
}
