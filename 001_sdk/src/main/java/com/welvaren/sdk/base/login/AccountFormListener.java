package com.welvaren.sdk.base.login;

/** Buttons of an EmailPanel: send the password mail (type 9 send, 10 resend) and open the mail website. */
public interface AccountFormListener {
    void onClickSubmit(EmailPanel panel, int type, String account, String extra);

    void onEnterMailBox(EmailPanel panel, String account, int type);
}
