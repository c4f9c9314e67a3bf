/*
 * Turns login-page actions into login work: onClick takes a page id, an action id and a parameter
 * bag, and routes each recognized action on the login page to one private method. Each sign-in
 * path first requires the protocol box on the LoginView page to be ticked, then hands off to
 * LoginManager or a third-party entry point. A tap counter, reset by the register tab, shows a
 * device-info readout on every fifth title tap. The handler keeps only that counter and the
 * DeviceInfo reference taken at construction.
 */
package com.welvaren.sdk.base.login.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.data.DeviceInfo;
import com.welvaren.sdk.base.data.UserAccount;
import com.welvaren.sdk.base.login.LocalUserStore;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.VkLoginManager;
import com.welvaren.sdk.base.login.action.LoginActions;
import com.welvaren.sdk.base.login.ui.base.LoginActionView;
import com.welvaren.sdk.base.ui.ToastUtil;
import com.welvaren.sdk.base.ui.WebDialog;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.third.vk.VkEntry;
import com.welvaren.sdk.util.SdkLog;

class LoginActionHandler extends LoginActionView {
    /**
     * Title taps since creation or the last register-tab reset; countTap checks it modulo 5.
     */
    int clickCount;
    /**
     * Holds whatever LoginManager.deviceInfo referred to when this handler was built, so a later
     * reassignment of that static field is not seen here.
     */
    private DeviceInfo deviceInfo;

    public LoginActionHandler(Context context, LoginView loginView) {
        super(context, loginView);
        this.clickCount = 0;
        this.deviceInfo = LoginManager.deviceInfo;
    }

    @Override
    public void onClick(int pageId, int actionId, boolean flag,
                        SsjjHaiWaiParams params) {
        // Actions for any other page id are ignored. Action ids come from LoginActions calls and
        // are compared in this order, so if two of them returned the same value only the first
        // matching branch would run.
        if (pageId == LoginActions.loginPage()) {
            if (actionId == LoginActions.titleClick()) {
                countTap();
            } else if (actionId == LoginActions.registerTab()) {
                resetTapCount();
            } else if (actionId == LoginActions.accountLogin()) {
                // Account login needs params; loginType is unboxed from an Integer, and the user
                // name and password are passed on as stored.
                if (params != null)
                    doLogin(((Integer) params.getObj("loginType")).intValue(),
                            params.get("userName"), params.get("userPassword"));
            } else if (actionId == LoginActions.cancel()) {
                cancelLogin();
            } else if (actionId == LoginActions.dialogListener())
                handleListener((WelvarenDialogListener) params.getObj("listener"));
            else if (actionId == LoginActions.deleteUser()) {
                if (params != null) {
                    Object user = params.getObj("deleteUser");
                    // Only a UserAccount under deleteUser is acted on; a missing entry or an
                    // object of another type is silently ignored.
                    if ((user instanceof UserAccount))
                        deleteSavedUser((UserAccount) user);
                }
            } else if (actionId == LoginActions.googleLogin()) {
                loginGoogle();
            } else if (actionId == LoginActions.facebookLogin()) {
                loginFacebook();
            } else if (actionId == LoginActions.appleLogin()) {
                loginApple();
            } else if (actionId == LoginActions.vkLogin()) {
                loginVk();
            } else if (actionId == LoginActions.guestLogin()) {
                loginGuest();
            } else if (actionId == LoginActions.protocol()) {
                openAgreement();
            } else if (actionId == LoginActions.noAction())
                noOp();
        }
    }

    /**
     * Checks run in a fixed order, and each failure shows a toast and returns: protocol box, empty
     * user name, then, unless loginType is 3, empty password and password length. The action type
     * is stored in LoginManager before any check, so it is set even when validation fails.
     */
    private void doLogin(int loginType, String username, String password) {
        // Store login type
        LoginManager.getInstance().actionType = loginType;

        // Check protocol checkbox
        if (!this.view.getView().isCheck()) {
            ToastUtil.show(
                context,
                SdkLocalizer.localize("\u8acb\u5148\u95b1\u8b80\u6703\u54e1\u898f\u7ae0\u548c\u96b1\u79c1\u5354\u8b70\uff0c\u4e26\u5c07\u5176\u9078\u4e2d")
            );
            return;
        }

        // Validate username
        if (SdkLog.isEmpty(username)) {
            ToastUtil.show(context,
                SdkLocalizer.localize("\u8acb\u8f38\u5165\u7528\u6236\u540d\u6216\u90f5\u7bb1"));
            this.view.getView().inputBarUser.editText.requestFocus();
            return;
        }

        // Saved account login
        if (loginType == 3) {
            // Looks the typed name up among the saved accounts; the password is never read on this
            // path.
            UserAccount account = LocalUserStore.find(
                LoginManager.getInstance().getUserList(), username);
            if (account == null) {
                ToastUtil.show(context,
                    SdkLocalizer.localize("\u8acb\u91cd\u65b0\u767b\u5165"));
                // With no match, both input fields are emptied before returning.
                this.view.getView().inputBarUser.editText.setText("");
                this.view.getView().inputBarPsw.editText.setText("");
                return;
            }
            LoginManager.getInstance().loginWithSavedUser(account, false);
            return;
        }

        // Validate password
        if (SdkLog.isEmpty(password)) {
            ToastUtil.show(context,
                SdkLocalizer.localize("\u8acb\u8f38\u5165\u5bc6\u78bc"));
            this.view.getView().inputBarPsw.editText.requestFocus();
            return;
        }

        // Validate password length
        if (!isValidPassword(password)) {
            ToastUtil.show(
                context,
                SdkLocalizer.localize("\u8acb\u8f38\u51656-32\u4f4d\u5bc6\u78bc")
            );
            this.view.getView().inputBarPsw.editText.requestFocus();
            return;
        }

        // Perform account login
        LoginManager.getInstance().loginWithAccount(this.view.getView(), loginType, username, password);
    }

    private void loginFacebook() {
        // With the protocol box unticked, a toast is shown and no Facebook login is started.
        if (!this.view.getView().isCheck()) {
            ToastUtil.show(context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
        }
        LoginManager.getInstance().loginFacebook();
    }

    //谷歌登录;
    private void loginGoogle() {
        if (!this.view.getView().isCheck()) {
            ToastUtil.show(context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
        }
        // The static request code is set before the Google flow starts. The cast requires context
        // to be an Activity, otherwise it throws ClassCastException.
        LoginManager.googleRequestCode = 9;
        GoogleEntry.getInstance().login((Activity) context);
    }

    //第三方登录;
    private void loginApple() {
        if (!this.view.getView().isCheck()) {
            ToastUtil.show(context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
        }
        LoginManager.getInstance().loginWithPlatform(context, 12);
    }

    //VK登录;
    private void loginVk() {
        if (!this.view.getView().isCheck()) {
            ToastUtil.show(context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
        }
        // The login type is set first and any existing VK session is logged out, so each tap
        // starts a fresh VK sign-in; context must be an Activity.
        VkLoginManager.vkLoginType = 11;
        VkEntry.getInstance().logout();
        VkEntry.getInstance().login((Activity) context);
    }

    private void loginGuest() {
        if (!this.view.getView().isCheck()) {
            ToastUtil.show(context, SdkLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
        }
        LoginManager.getInstance().loginGuest();
    }

    private void countTap() {
        // Example: taps 1 to 4 do nothing, while taps 5 and 10 show device info; a register-tab
        // press in between restarts the count from zero.
        this.clickCount = (1 + this.clickCount);
        // every fifth tap on the title shows the device info
        if (this.clickCount % 5 == 0) {
        	logDeviceInfo();
        }
    }

    private void resetTapCount() {
        this.clickCount = 0;
    }

    /**
     * Auto-login is turned off even when user is null. If the removed user is also stored under
     * LocalUserStore.CURRENT_KEY, that slot is cleared so it is not offered again. The suid
     * comparison ignores case.
     */
    private void deleteSavedUser(UserAccount user) {
        LoginManager.getInstance().setAutoLogin(false);
        LocalUserStore userStore = LoginManager.getInstance().getAccountStore();
        if (user != null) {
            userStore.delete(user);
            UserAccount currentUser = userStore.load(LocalUserStore.CURRENT_KEY);
            if ((currentUser != null) && (("" + user.suid).equalsIgnoreCase(currentUser.suid))) {
                userStore.save(null, LocalUserStore.CURRENT_KEY);
            }
        }
    }

    private void cancelLogin() {
        LoginManager.getInstance().cancelLogin();
    }

    private void handleListener(WelvarenDialogListener listener) {
    }

    /**
     * Counts UTF-16 chars, 6 to 32 inclusive: abcde (5) fails, a 32-char string passes and a
     * 33-char one fails.
     */
    private boolean isValidPassword(String password) {
        int length = password.length();
        return (length >= 6) && (length <= 32);
    }

    private void noOp() {
    }

    /**
     * Opens an in-app web dialog on the agreement page under ApiConfig.webBaseUrl, or on a fixed
     * privacy address when isTaiwanDomain holds; the dialog title is localized.
     */
    private void openAgreement() {
        String str = ApiConfig.webBaseUrl + "user/aggreement";

        if (isTaiwanDomain()) {
            str = "https://privacy.publisher.example/";
        }

        new WebDialog(context,
            str, null).show("PROTOCOL",
            SdkLocalizer.localize("4399服務規章"));
    }

    /**
     * With no domain name configured, the result falls back to whether the domain type is 3.
     * Otherwise the name must match one fixed host exactly, case included.
     */
    private boolean isTaiwanDomain() {
        if (SdkLog.isEmpty(WelvarenSDK.getDomainName())) {
            return (WelvarenSDK.getDomainType() == 3);
        }
        return ("gamesite.example".equals(WelvarenSDK.getDomainName()));
    }

    private void logDeviceInfo() {
        // Nothing is shown when no DeviceInfo was available at construction.
        if (deviceInfo != null) {
            String title = "" + deviceInfo.gameId;

            // The SDK version comes first, then each device field on its own line; the title is
            // the game id turned into text.
            String message = "base: " + WelvarenSDK.SDK_VERSION;
            message += "\nclientId: " + deviceInfo.clientId;
            message += "\nserverId: " + deviceInfo.serverId;
            message += "\nchannel_id: " + deviceInfo.channelId;
            message += "\ndid: " + deviceInfo.deviceId;
            message += "\nregister: " + deviceInfo.registerTime;
            message += "\nnetworkType: " + deviceInfo.networkType;
            message += "\nappVersion: " + deviceInfo.appVersion;
            message += "\nosVersion: " + deviceInfo.osVersion;
            message += "\n: " + deviceInfo.extraInfo;
            message += "\n" + deviceInfo.screenInfo;

            // The same text goes to logcat at info level and is shown through ToastUtil.showInfo.
            Log.i("", title + "\n" + message);
            ToastUtil.showInfo(context, title, message);
        }
    }
}
