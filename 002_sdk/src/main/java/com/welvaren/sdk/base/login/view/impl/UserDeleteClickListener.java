/*
 * Asks before deleting a saved user: a dialog names the user and offers confirm and cancel
 * buttons. Confirm goes on to DeleteUserClickListener, which is given this listener and the item,
 * and cancel only closes the dialog.
 */
package com.welvaren.sdk.base.login.view.impl;

import android.app.AlertDialog;
import android.view.View;

import com.welvaren.sdk.SdkLocalizer;

/** Asks before a saved user is deleted; DeleteUserClickListener does the deleting. */
class UserDeleteClickListener implements View.OnClickListener {
    final LoginPageBase owner;

    UserDeleteClickListener(LoginPageBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The row's UserListItem must be set as the clicked view's tag; a missing or different tag
        // breaks the cast or the name lookup.
        UserListItem item = (UserListItem) view.getTag();
        new AlertDialog.Builder(owner.getContext())
                .setMessage(SdkLocalizer.localize("確定刪除帳號") + " " + item.savedUser.userName)
                .setPositiveButton(SdkLocalizer.localize("確定"), new DeleteUserClickListener(this, item))
                .setNegativeButton(SdkLocalizer.localize("取消"), null)
                .show();
    }
}
