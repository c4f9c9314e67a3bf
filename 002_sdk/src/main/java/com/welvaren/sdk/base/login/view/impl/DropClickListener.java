/*
 * Toggles the owner page's saved-user list, and each time the list opens it tells the adapter to
 * refresh, so the rows show the current saved users.
 */
package com.welvaren.sdk.base.login.view.impl;

import android.view.View;

/** Opens or closes the saved-user list. */
class DropClickListener implements View.OnClickListener {
    final LoginPageBase owner;

    DropClickListener(LoginPageBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.isShowingPop()) {
            owner.hidePop();
        } else {
            owner.showPop();
            owner.adapter.notifyDataSetChanged();
        }
    }
}
