/*
 * Builds the whole login screen in code inside a scroll view and fills in the widget fields
 * inherited from LoginPageBase, so the base class's logic works on these views. The login,
 * register and bind-register views all go through apply, which sets the title and submit text,
 * shows the guest and third-party row only for plain login, and then rechecks the drop button. A
 * bind flag set by type 6 or 7 is kept for every later type, so the page keeps its bind variants.
 */
package com.welvaren.sdk.base.login.ui.view.impl.standard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.base.login.action.LoginActions;
import com.welvaren.sdk.base.login.view.impl.LoginPageBase;
import com.welvaren.sdk.base.login.view.impl.UserListAdapter;
import com.welvaren.sdk.base.ui.ScreenUtil;
import com.welvaren.sdk.base.ui.widget.input.PasswordInputBar;
import com.welvaren.sdk.base.ui.widget.input.UserInputBar;
import com.welvaren.sdk.third.ThirdUiController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The login page built in code: title and close, login/register tabs, user bar with the saved-user
 * list, password bar, agreement box and terms link, submit, and the guest and third-party buttons
 * that ThirdUiController allows. Types 6 and 7 (bind) keep their tabs on register/login + bind.
 */
public class DefaultLoginPage extends LoginPageBase {
    /**
     * The guest and third-party row; whether it is visible is also how checkDropButton tells the
     * plain login view from the others.
     */
    private LinearLayout thirdRow;
    /**
     * A text arrow that mirrors the drop button's visibility and shares its click handler.
     */
    private TextView dropText;
    /**
     * Only setType sets this, and nothing in this class sets it back to false.
     */
    private boolean bindMode;

    public DefaultLoginPage(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(Color.WHITE);
        int pad = ScreenUtil.dpToPx(12);
        body.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(body);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = row(context, body);
        TextView title = text(context, top, "會員登入", mOnClickListener);
        title.setTextSize(18);
        title.setOnLongClickListener(mOnLongClickListener);
        // Zero width with weight 1 lets the title fill the row's free space, which leaves the
        // close text at the right end.
        title.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tvTitle = title;
        text(context, top, "關閉", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close is sent as page loginPage, action cancel, flag false and no params, and
                // nothing is sent while no listener is set.
                if (mViewListener != null)
                    mViewListener.onClick(LoginActions.loginPage(), LoginActions.cancel(), false, null);
            }
        });
        LinearLayout tabs = row(context, body);
        btnLogin = text(context, tabs, "帳號登入", onClick);
        btnReg = text(context, tabs, "帳號註冊", onClick);

        inputBarUser = new UserInputBar(context, SdkLocalizer.localize("請輸入用戶名或郵箱"));
        // The drop button and the arrow text share onClickDrop, so either one toggles the
        // saved-user list.
        inputBarUser.dropButton.setOnClickListener(onClickDrop);
        dropText = text(context, inputBarUser, "▼", onClickDrop);
        body.addView(inputBarUser);
        layoutPop = new RelativeLayout(context);
        lvUser = new ListView(context);
        adapter = new UserListAdapter(this);
        lvUser.setAdapter(adapter);
        // The list sits in layoutPop, a panel 120 dp tall that stays hidden until the drop is
        // opened.
        layoutPop.addView(lvUser, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(120)));
        layoutPop.setVisibility(GONE);
        body.addView(layoutPop);
        inputBarPsw = new PasswordInputBar(context, SdkLocalizer.localize("請輸入密碼"));
        // The done key on the password keyboard submits the page through onEditorActionListener.
        inputBarPsw.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputBarPsw.editText.setOnEditorActionListener(onEditorActionListener);
        body.addView(inputBarPsw);
        inputBarUser.setTextChangeCallback(mOnTextChangeListener);
        inputBarPsw.setTextChangeCallback(mOnTextChangeListener);

        LinearLayout agree = row(context, body);
        // btnSelectProtocol is the real agreement toggle: the checkbox below forwards its clicks
        // to it, and setProtocolCheck sets the checkbox back, which keeps the two in step.
        btnSelectProtocol = new ImageView(context);
        btnSelectProtocol.setOnClickListener(onClick);
        agree.addView(btnSelectProtocol);
        CheckBox box = new CheckBox(context);
        box.setText(SdkLocalizer.localize("我已閱讀並同意"));
        box.setChecked(isCheck());
        box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSelectProtocol.performClick();
            }
        });
        agree.addView(box);
        // setProtocolCheck casts this back to CheckBox, so it must stay one.
        btnChecktv = box;
        btnProtocol = text(context, agree, "會員規章和隱私協議", onClick);

        btnSubmit = new Button(context);
        btnSubmit.setOnClickListener(onClick);
        body.addView(btnSubmit);

        thirdRow = row(context, body);
        btnGuest = new ImageView(context);
        btnGuest.setOnClickListener(onClick);
        thirdRow.addView(btnGuest);
        txtGuest = text(context, thirdRow, "遊客登入", onClick);
        // LinkedHashMap keeps the entries in the order they are added: Facebook, Google, VK,
        // Apple.
        Map<String, View> shown = new LinkedHashMap<String, View>();
        btnFbSubmit = third(context, "Facebook", "FB", shown);
        btnGSubmit = third(context, "Google", "Google", shown);
        btnVKSubmit = third(context, "VK", "VK", shown);
        btnAppleSubmit = third(context, "Apple", "Apple", shown);
        // Providers are initialised before updateButtons gets the map of keys to label rows.
        ThirdUiController.getInstance().initProviders(context);
        ThirdUiController.getInstance().updateButtons(shown);
        // Starts in the login view, or the bind-login view, which also runs checkDropButton now
        // that thirdRow exists.
        showAccountLoginView();
    }

    @Override
    public void setType(int type) {
        // Types 6 and 7 switch bind mode on and pass through unchanged; after that, type 4 becomes
        // 6 and any other type becomes 7. For example, setType(7) then setType(4) gives 6, and
        // setType(7) then setType(2) gives 7.
        if (type == 6 || type == 7)
            bindMode = true;
        else if (bindMode)
            type = type == 4 ? 6 : 7;
        super.setType(type);
    }

    @Override
    public void showAccountLoginView() {
        // In bind mode login is false, so the third-party row stays hidden and an unedited name is
        // cleared.
        apply(bindMode ? "綁定帳號" : "會員登入", bindMode ? "登入並綁定" : "登入", !bindMode);
    }

    @Override
    public void showRegisterView() {
        apply("會員註冊", "註冊", false);
    }

    @Override
    public void showBindRegView() {
        apply("綁定帳號", "註冊並綁定", false);
    }

    /** The saved-user list belongs to the plain login view only. */
    @Override
    public void checkDropButton() {
        super.checkDropButton();
        // A hidden thirdRow means a register or bind view, so the drop button and any open list
        // are hidden there even if the base class showed them.
        if (thirdRow.getVisibility() != VISIBLE) {
            inputBarUser.dropButton.setVisibility(GONE);
            hidePop();
        }
        // This runs after the check above, so the arrow copies the button's final visibility.
        dropText.setVisibility(inputBarUser.dropButton.getVisibility());
    }

    @Override
    public void setProtocolCheck(boolean checked) {
        // Keeps the visible CheckBox matching the state when the check is changed from code.
        super.setProtocolCheck(checked);
        ((CheckBox) btnChecktv).setChecked(checked);
    }

    /** A saved user left unedited is dropped when leaving the login view, so it is not sent as type 3. */
    private void apply(String title, String submit, boolean login) {
        ((TextView) tvTitle).setText(SdkLocalizer.localize(title));
        btnSubmit.setText(SdkLocalizer.localize(submit));
        thirdRow.setVisibility(login ? VISIBLE : GONE);
        // A name typed by hand survives the switch to register or bind, while a name left
        // untouched is cleared.
        if (!login && !inputBarUser.edited)
            inputBarUser.editText.setText("");
        // Must run after thirdRow's visibility is set, because checkDropButton reads it.
        checkDropButton();
    }

    /** An icon button with a label that clicks it; the pair is what ThirdUiController shows or hides. */
    private ImageView third(Context context, String label, String key, Map<String, View> shown) {
        final ImageView icon = new ImageView(context);
        icon.setOnClickListener(onClick);
        // Each icon and its label share a box row inside thirdRow, and the box goes in the map, so
        // hiding it hides both.
        LinearLayout box = row(context, thirdRow);
        box.addView(icon);
        text(context, box, label, new OnClickListener() {
            @Override
            public void onClick(View v) {
                icon.performClick();
            }
        });
        shown.put(key, box);
        return icon;
    }

    private static LinearLayout row(Context context, LinearLayout parent) {
        LinearLayout row = new LinearLayout(context);
        // The row is already added to its parent when returned, so callers only fill it.
        parent.addView(row);
        return row;
    }

    private static TextView text(Context context, LinearLayout parent, String text, OnClickListener listener) {
        TextView view = new TextView(context);
        // Every label passes through SdkLocalizer.localize before it is shown.
        view.setText(SdkLocalizer.localize(text));
        int pad = ScreenUtil.dpToPx(6);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(listener);
        parent.addView(view);
        return view;
    }
}
