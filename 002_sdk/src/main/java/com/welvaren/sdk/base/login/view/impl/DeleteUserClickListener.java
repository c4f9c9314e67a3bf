/*
 * Confirms removal of a saved account from the user drop-down list. On any dialog button it
 * dismisses the dialog, sends a deleteUser action carrying the item's saved account to the page's
 * view listener, and then refreshes the page's list state.
 */
package com.welvaren.sdk.base.login.view.impl;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.action.LoginActions;

class DeleteUserClickListener implements DialogInterface.OnClickListener {
    final UserDeleteClickListener parent;
    final UserListItem user;

    DeleteUserClickListener(UserDeleteClickListener parent, UserListItem user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Without a listener nothing is deleted, but the list is still reloaded below.
        if (this.parent.owner.mViewListener != null) {
            SsjjHaiWaiParams localSsjjHaiWaiParams = new SsjjHaiWaiParams();
            localSsjjHaiWaiParams.addObj("deleteUser",
                user.savedUser);
            this.parent.owner.mViewListener.onClick(LoginActions.loginPage(),
                LoginActions.deleteUser(), false, localSsjjHaiWaiParams);

            // If the user-name field shows the deleted account's name, it is emptied so the
            // removed account is not left ready to submit.
            if (("" + this.parent.owner.inputBarUser.editText.getText().toString())
                .equals(user.savedUser.userName)) {
                this.parent.owner.inputBarUser.editText.setText("");
            }
        }
        // Reload, drop-button check and adapter notify run in this order so that the list view
        // reflects the store after the delete.
        this.parent.owner.loadUserList();
        this.parent.owner.checkDropButton();
        ((BaseAdapter) this.parent.owner.lvUser.getAdapter())
            .notifyDataSetChanged();
    }
}
