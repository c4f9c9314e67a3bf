/*
 * Callbacks a LoginPanel raises for its clicks and long presses. The implementer receives the
 * panel together with the entered name and password or the picked account, and for the list query
 * returns the list the panel asks for.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.data.UserAccount;

import java.util.ArrayList;

/** Clicks of a LoginPanel (login, register, bind-login, temp-register modes). */
public interface LoginPanelListener {
    /**
     * type is passed through as an int alongside the raw name and password text; the interface
     * itself checks neither.
     */
    void onClickSubmit(LoginPanel panel, int type, String name, String psw);

    void onClickGSubmit(LoginPanel panel, int type);

    void onClickFBSubmit(LoginPanel panel, int type);

    void onClickVKSubmit(LoginPanel panel, int type);

    void onClickAppleSubmit(LoginPanel panel, int type);

    void onClickTemp(LoginPanel panel);

    void onClickReg(LoginPanel panel);

    void onClickUser(LoginPanel panel, UserAccount account);

    void onDeleteUser(LoginPanel panel, UserAccount account);

    /**
     * Returns a raw ArrayList, so the element type is not checked at compile time.
     */
    ArrayList onGetUserList(LoginPanel panel);

    void onLongClickTitle();

    void onLongClickTitleReg();

    void onClickTitleLogin();

    void onClickTitleReg();

    void onLongClickIconUser();

    void onLongClickIconPsw();

    void onLongClickSubmit();

    void onLongClickTemp();
}
