/*
 * Feeds the drop list of saved users from the page's mUserList and builds each row as the account
 * name with the delete text beside it. Both views carry the same UserListItem as their tag, so the
 * page's two click listeners can tell which account was tapped.
 */
package com.welvaren.sdk.base.login.view.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.base.data.UserAccount;

/** The saved users of the page's drop list: a name to pick and a delete button per row. */
public class UserListAdapter extends BaseAdapter {
    private final LoginPageBase owner;

    public UserListAdapter(LoginPageBase owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing, so the list can be shown while
        // mUserList is still null.
        return owner.mUserList == null ? 0 : owner.mUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.mUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call builds a fresh row and ignores convertView, so no reused view can keep an
        // older item's tag.
        UserListItem item = new UserListItem((UserAccount) getItem(position));
        LinearLayout row = new LinearLayout(parent.getContext());
        TextView name = new TextView(parent.getContext());
        name.setText(item.savedUser.userName);
        name.setTag(item);
        name.setOnClickListener(owner.onClickUser);
        // Width 0 with weight 1 lets the name take all the width the delete text leaves.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView del = new TextView(parent.getContext());
        del.setText(SdkLocalizer.localize("刪除"));
        del.setTag(item);
        del.setOnClickListener(owner.onClickDel);
        row.addView(del);
        return row;
    }
}
