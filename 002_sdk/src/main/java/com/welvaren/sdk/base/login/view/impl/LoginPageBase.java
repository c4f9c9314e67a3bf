/*
 * Abstract base for a login page: subclasses build the widgets in initView and supply the
 * account-login, register and bind-register layouts, while this class owns the shared state and
 * behavior. Click, long-click, text-change and editor listeners are created with the page and all
 * point back to it. User actions become LoginActions calls on mViewListener with a
 * SsjjHaiWaiParams bag. The saved-account list is re-read from LoginManager whenever the drop-down
 * or prefill needs it, and the type field together with the edited flags on both input bars
 * decides whether a submit counts as a saved-account login.
 */
package com.welvaren.sdk.base.login.view.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.data.UserAccount;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginPageHost;
import com.welvaren.sdk.base.login.action.LoginActions;
import com.welvaren.sdk.base.ui.ToastUtil;
import com.welvaren.sdk.base.ui.ResourceUtil;
import com.welvaren.sdk.base.ui.widget.input.PasswordInputBar;
import com.welvaren.sdk.base.ui.widget.input.TextChangeCallback;
import com.welvaren.sdk.base.ui.widget.input.UserInputBar;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.base.ui.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public abstract class LoginPageBase extends LoginPageHost {
    protected UserListAdapter adapter;
    protected ImageView btnAppleSubmit;
    protected TextView btnChecktv;
    protected ImageView btnFbSubmit;
    protected ImageView btnGSubmit;
    protected ImageView btnGuest;
    protected TextView btnLogin;
    protected TextView btnProtocol;
    protected TextView btnReg;
    protected ImageView btnSelectProtocol;
    protected Button btnSubmit;
    protected ImageView btnVKSubmit;
    /**
     * Protocol acceptance starts ticked; ViewClickListener flips it and isCheck reports it.
     */
    boolean mChecked = true;
    /**
     * Current page type; setType and doSubmit change it, and doSubmit forces 3 when neither field
     * was edited.
     */
    private int type = 1;
    /**
     * Placeholder shown in the password field for a saved account that has an autoStr;
     * TextChangeListener treats this exact text as not being a user edit.
     */
    String PSW_MASK = "*****************";
    protected View.OnClickListener mOnClickListener = new TitleClickListener(this);

    protected View.OnLongClickListener mOnLongClickListener = new LongClickListener(this);

    protected View.OnClickListener onClickDrop = new DropClickListener(this);

    protected View.OnClickListener onClick = new ViewClickListener(this);
    protected TextChangeCallback mOnTextChangeListener = new TextChangeListener(this);
    protected TextView.OnEditorActionListener onEditorActionListener = new EditorActionListener(this);
    protected View inputLineView;
    public PasswordInputBar inputBarPsw;
    public UserInputBar inputBarUser;
    protected boolean mIsLandscape;
    /**
     * Last list read from LoginManager; loadUserList refreshes it, and it may be null.
     */
    ArrayList mUserList = null;
    protected Drawable bgDel = null;
    protected Drawable bgDelPressed = null;
    protected RelativeLayout layoutPop;
    protected ListView lvUser;

    View.OnClickListener onClickUser = new UserItemClickListener(this);
    View.OnClickListener onClickDel = new UserDeleteClickListener(this);
    protected TextView txtGuest;

    public LoginPageBase(Context paramContext) {
        super(paramContext);
        this.mIsLandscape = ScreenUtil.isLandscape(paramContext);
        // Loads the normal and pressed delete-button drawables used by the user list.
        if (this.bgDel == null) {
            this.bgDel = ResourceUtil.getDrawable("base_login_btn_del.png");
            this.bgDelPressed = ResourceUtil.getDrawable("base_login_btn_del_pressed.png");
        }
    }

    public void setType(int type) {
        this.type = type;
        // The value is stored first. Then 4 shows the register layout, 6 the bind-register layout,
        // and any other value, 1 or 3 for example, the account-login layout.
        if (type == 4)
            showRegisterView();
        else if (type == 6)
            showBindRegView();
        else
            showAccountLoginView();
    }

    public abstract void initView(Context paramContext);

    public abstract void showAccountLoginView();

    public abstract void showRegisterView();

    public abstract void showBindRegView();

    public void setProtocolCheck(boolean checked) {
        this.mChecked = checked;
    }

    public void checkDropButton() {
        // Reloads the list first; with no inputBarUser nothing else happens. An empty or null list
        // hides the drop button and closes an open popup.
        loadUserList();
        if (this.inputBarUser != null)
            if ((this.mUserList == null) || (this.mUserList.size() == 0)) {
                this.inputBarUser.dropButton.setVisibility(View.GONE);
                if (isShowingPop())
                    hidePop();
            } else {
                this.inputBarUser.dropButton.setVisibility(View.VISIBLE);
            }
    }

    final void showUserList() {
        if ((this.mUserList != null) && (this.mUserList.size() > 0)) {
            // Pattern fields are not zero-padded, so 09:05:03 prints as 9:5:3. Each account gets
            // one line with login time, suid and user name separated by double tabs.
            SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("y-M-d H:m:s", Locale.getDefault());
            String str = "";
            Iterator localIterator = this.mUserList.iterator();
            while (localIterator.hasNext()) {
                UserAccount user = (UserAccount) localIterator.next();
                str = str + "\n" + localSimpleDateFormat.format(new Date(Long.valueOf(user.loginTime).longValue()))
                    + "\t\t" + user.suid + "\t\t" + user.userName;
            }
            ToastUtil.showInfo(getContext(), "", str);
        }
    }

    protected int getType() {
        return this.type;
    }

    public void loadDefaultUser(boolean fillFirstUser) {
        // With false nothing happens; with true, the first account in the freshly loaded list is
        // put into the inputs.
        if (fillFirstUser) {
            loadUserList();
            if ((this.mUserList != null) && (this.mUserList.size() > 0))
                setAutoUserToInputBar((UserAccount) this.mUserList.get(0));
        }
    }

    final void showPop() {
        // The list is reloaded before the popup is shown; the drop icon switches to its up state
        // and the soft keyboard is hidden from the user-name field.
        loadUserList();
        if ((this.layoutPop != null) && (this.inputBarUser != null)) {
            this.layoutPop.setVisibility(View.VISIBLE);
            this.inputBarUser.dropButton.setImageDrawable(this.inputBarUser.dropUpDrawable);
            hideImm(this.inputBarUser.editText);
        }
    }

    public void hidePop() {
        if ((this.layoutPop != null) && (this.inputBarUser != null)) {
            this.layoutPop.setVisibility(View.GONE);
            this.inputBarUser.dropButton.setImageDrawable(this.inputBarUser.dropDownDrawable);
        }
    }

    protected boolean isShowingPop() {
        return this.layoutPop.getVisibility() == View.VISIBLE;
    }

    public void doSubmit() {
        if (this.mViewListener != null) {
            // Neither field has changed since a saved account was filled in, so the submit is sent
            // as a saved-account login. The type stays 3 afterwards until setType is called again.
            if ((!this.inputBarUser.edited) && (!this.inputBarPsw.edited))
                this.type = 3;
            SsjjHaiWaiParams localSsjjHaiWaiParams = new SsjjHaiWaiParams();
            localSsjjHaiWaiParams.addObj("loginType", this.type);
            // Both values are trimmed, so " abc123 " reaches the handler as abc123, six
            // characters.
            localSsjjHaiWaiParams.add("userName", this.inputBarUser.editText.getText().toString().trim());
            localSsjjHaiWaiParams.add("userPassword", this.inputBarPsw.editText.getText().toString().trim());
            this.mViewListener.onClick(LoginActions.loginPage(), LoginActions.accountLogin(), false, localSsjjHaiWaiParams);
        }
    }

    public void doFBSubmit() {
        if (this.mViewListener != null)
            this.mViewListener.onClick(LoginActions.loginPage(), LoginActions.facebookLogin(), false, null);
    }

    public void doGSubmit() {
        if (this.mViewListener != null)
            this.mViewListener.onClick(LoginActions.loginPage(), LoginActions.googleLogin(), false, null);
    }

    public void doAppleSubmit() {
        if (this.mViewListener != null)
            this.mViewListener.onClick(LoginActions.loginPage(), LoginActions.appleLogin(), false, null);
    }

    protected void doVKSubmit() {
        if (this.mViewListener != null)
            this.mViewListener.onClick(LoginActions.loginPage(), LoginActions.vkLogin(), false, null);
    }

    final void loadUserList() {
        this.mUserList = LoginManager.getInstance().getUserList();
    }

    final void setAutoUserToInputBar(UserAccount user) {
        if (this.inputBarPsw != null) {
            // A null user clears only the password and leaves the user name as it was.
            if (user == null)
                this.inputBarPsw.editText.setText("");
            else {
                this.inputBarUser.editText.setText(user.userName);
                if (SdkLog.isNotEmpty(user.autoStr)) {
                    this.inputBarPsw.editText.setText(this.PSW_MASK);
                    // The edited flags are cleared only after both fields are filled, so the
                    // autofill itself is not counted as user editing and a submit without changes
                    // is a saved-account login.
                    this.inputBarUser.edited = false;
                    this.inputBarPsw.edited = false;
                } else {
                    // Without an autoStr, the password field is left empty for the user to type.
                    this.inputBarPsw.editText.setText("");
                }
            }
        }
    }

    public void updateUsers() {
        // Refreshes the drop button, clears the password and tells the list adapter to redraw.
        checkDropButton();
        if ((this.inputBarPsw != null) && (this.lvUser != null)) {
            this.inputBarPsw.editText.setText("");
            ((BaseAdapter) this.lvUser.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * The action handler reads this before every sign-in path.
     */
    public boolean isCheck() {
        return this.mChecked;
    }
}
