/*
 * Runs the SDK's login dialog through one shared LoginManager. It builds a dialog that holds a
 * sliding page container and an overlay layer, picks how to log in, and moves between pages along
 * a back chain. login, switchUser and bindUser close any earlier dialog, call reset, store the
 * game's listener and rebuild the views in initContext before a page is shown; startRegister skips
 * reset. Requests carry DeviceInfo fields and go through HttpUtils to callback objects that hold
 * this manager. finishLogin saves the user, builds the result Bundle, and then either completes
 * the listener or first shows the bind page.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.facebook.AccessToken;
import com.welvaren.net.DebugUtil;
import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.EventLogger;
import com.welvaren.sdk.ManifestConfig;
import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.SdkTracker;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.data.DeviceInfo;
import com.welvaren.sdk.base.data.LocalConfig;
import com.welvaren.sdk.base.data.ServerConfig;
import com.welvaren.sdk.base.data.ServerLoginRecord;
import com.welvaren.sdk.base.data.ServerLoginStore;
import com.welvaren.sdk.base.data.UserAccount;
import com.welvaren.sdk.base.login.changeregion.RegionPicker;
import com.welvaren.sdk.base.login.view.impl.LoginPageBase;
import com.welvaren.sdk.base.login.verify.LoginVerifier;
import com.welvaren.sdk.base.login.verify.VerifyType;
import com.welvaren.sdk.base.push.PushChecker;
import com.welvaren.sdk.base.push.PushManager;
import com.welvaren.sdk.base.tools.ConfigCache;
import com.welvaren.sdk.base.ui.ToastUtil;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.ScreenUtil;
import com.welvaren.sdk.base.ui.WebDialog;
import com.welvaren.sdk.debug.SdkLogger;
import com.welvaren.sdk.pay.PayService;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.third.ironsource.IronsourceEntry;
import com.welvaren.sdk.config.MediaTracker;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.MainThreadRunner;
import com.welvaren.sdk.util.common.prefs.SharedPrefsHelper;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.HttpCache;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpRequest;
import com.vk.sdk.VKSdk;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state is static, so it outlives a single login flow and is shared with every handler that
 * reaches it through getInstance; the instance fields belong to the one object that getInstance
 * creates lazily.
 */
public class LoginManager {

    /**
     * Chooses between two flows in startLoginFlow, showLoginPage, onAutoLoginFailed,
     * loginWithFacebook, bindUser and finishLogin. When true, the in-dialog panels are used. When
     * false, ThirdPartyPanel and WelcomeBackPanel are used, and the choice of automatic login is
     * narrower.
     */
    public static boolean showAllLoginType = true;
    public static boolean useFastLogin = false;
    /**
     * Overwritten by setVkEnabled from the manifest key com.welvaren.vk.enable, which defaults to
     * true when the key is absent.
     */
    public static boolean vkEnabled = true;

    /**
     * Set when the login flow starts an automatic login with a saved account.
     */
    public static boolean autoLoginFailed = false;

    public static boolean pendingFlag = false;

    /**
     * ActivityResult REQUEST CODE
     */
    public static int googleRequestCode = 0;
    /**
     * Set to 11 just before each Facebook sign-in and passed as that sign-in's activity request
     * code.
     */
    public static int facebookRequestCode = 0;

    /**
     * IOS  ActivityResult REQUEST CODE
     */
    static int iosLoginType = 0;

    /**
     * These keys name entries in ConfigCache; openMailWebsite reads the mail-site and global JSON
     * through the last two.
     */
    private static String prefConfigVersion = "config_version";
    private static String prefConfigGlobal = "config_global";
    private static String prefConfigMailInfo = "config_mailinfo";

    /**
     * Records which page was last requested: 1 for the login form, 2 or 1 for the bind page from
     * showLoginMode2, 4 for register, 7 for bind login, 8 for both showRegister and
     * showQuickLogin, 9 for the password request, 10 for reset, and RegionMode.value for the
     * region picker.
     */
    public static int loginMode = 0;

    static int sessionCount = 0;

    static final String TAG = LoginManager.class.getSimpleName();
    private static LoginManager instance = null;

    /**
     * Recreated by createDialog inside initContext and set to null by dismissAll, so showDialog
     * does nothing between a dismissAll and the next initContext. login and switchUser treat a
     * non-null dialog as a flow in progress when they throttle repeated calls.
     */
    static Dialog dialog = null;

    /**
     * Holds the context passed to the last initContext (or to initGameConfig when none was set
     * yet). Facebook, Google, VK and Ironsource calls cast it to Activity, so it must be an
     * Activity whenever those paths run.
     */
    static Context context = null;
    /**
     * Rebuilt in each initContext; fill(params) adds its device fields to every login request that
     * this class sends.
     */
    public static DeviceInfo deviceInfo = null;
    /**
     * Set by finishLogin and cleared by clearCurrentUser; callers go through getCurrentUser, which
     * never returns null.
     */
    static UserAccount currentUser = null;
    static LocalUserStore userStore = null;
    /**
     * Cache filled by getAccountList and cleared together with userListLoaded in reset.
     */
    static ArrayList<UserAccount> accountList = null;

    public static String lastInputAccount = "";

    static String invalidToken = "invalid_token";

    /**
     * Name of the SharedPreferences file that holds login_count and login_ever; the Facebook token
     * is read from a separate file named by prefFbState.
     */
    private static String prefsName = "user_stat";
    protected static String prefLoginCount = "login_count";
    protected static String prefLoginEver = "login_ever";
    protected static String prefFbState = "fb_state";
    protected static String prefFbToken = "fb_tk";

    /**
     * White gradient with rounded corners that ensureTopLine sets as the dialog container's
     * background; clearBackground removes it before the temporary-account panel is shown.
     */
    private GradientDrawable topLineDrawable;
    getGameConfigTask gameConfigTask;

    private final int BASE_REQUEST_CODE = 2002;
    /**
     * thirdPartyLogin compares its argument with these codes: 2003 starts Facebook, 2004 starts
     * Google and 2005 starts VK.
     */
    private final int FACEBOOK_REQUEST_CODE = 2003;
    private final int GOOGLE_REQUEST_CODE = 2004;
    private final int VK_REQUEST_CODE = 2005;

    /**
     * Which entry started the dialog: login, switch user or register/bind.
     */
    int flowType = 0;
    /**
     * Default text for onLoginFailed's DialogError; initContext replaces it with the localized
     * version each time the views are rebuilt.
     */
    String loginFailedMessage = "登入失敗，請重新登入";
    UserAccount pendingUser = null;

    /**
     * dialogContainer is the fixed-size box; panelContainer inside it hosts the sliding pages;
     * panelLayer is drawn above it, holds the web and guide panels, and starts hidden; currentPage
     * is the head of the back chain that showPage extends and goBack walks.
     */
    FrameLayout dialogContainer = null;
    private ViewGroup rootView = null;
    FrameLayout panelLayer = null;
    FrameLayout panelContainer = null;
    private LoginPage currentPage = null;

    LoginPanel loginPanel = null;
    private LoginPanel regPanel = null;
    EmailPanel emailPanel = null;
    private EmailPanel resetEmailPanel = null;
    private BindPanel bindPanel = null;
    private AccountManager accountManager = null;
    private TempAccountPanel tempPanel = null;
    private ThirdPartyPanel thirdPartyPanel = null;
    private WelcomeBackPanel welcomeBackPanel = null;
    private LoginPanel bindLoginPanel = null;
    private LoginPanel tempRegPanel = null;
    private QuickLoginPage quickLoginPage = null;
    WebPanel webPanel = null;
    private GuidePanel guidePanel = null;

    /**
     * volatile makes a listener written on one thread visible to callbacks that read it on
     * another; reset clears dialogListener, so every entry point stores its listener after calling
     * reset.
     */
    volatile WelvarenDialogListener dialogListener = null;
    volatile LoginResultCallback loginResultCallback = null;

    int maxRetry = 9;
    private RegionPicker regionPicker = null;

    /**
     * Start times of the last login and switch flows; login and switchUser ignore a second call
     * that arrives within 2000 ms while a dialog exists.
     */
    private long lastLoginStart = 0L;
    private long lastSwitchStart = 0L;

    private TopLineView topLine = null;

    /**
     * True once the temporary account panel has been hidden.
     */
    boolean tempPanelHidden = false;

    /**
     * These handlers are built during field initialisation with a reference back to this manager,
     * so each is created once per LoginManager and survives reset.
     */
    private AccountFormListener panelListener = new EmailPanelHandler(this);

    /**
     * Set to true when a two-page slide starts; cleared at once when no animation runs and also
     * whenever the dialog is dismissed. While it is true, rootView intercepts touches, showPage
     * ignores requests and goBack consumes the back press without moving.
     */
    boolean animating = false;
    long lastAnimTime = 0L;

    private DialogInterface.OnKeyListener keyListener = new BackKeyHandler(this);

    private View.OnClickListener clickListener = new BackClickHandler(this);

    TempUserManager tempUserManager = null;

    private LoginPanelListener loginPanelListener = new LoginPanelHandler(this);

    private LoginPageListener quickloginListener = new QuickLoginHandler(this);

    private ThirdPartyPanelListener thirdPartyListener = new ThirdPartyPanelHandler(this);

    private LoginPromptListener welcomeListener = new WelcomeBackHandler(this);

    /**
     * Built from the static context when the singleton is constructed and read only by
     * logDeviceInfo, unlike deviceInfo, which initContext rebuilds.
     */
    DeviceInfo localDeviceInfo = DeviceInfo.create(context);
    /**
     * Guards getAccountList's single load; reset, clearCurrentUser and setAutoLogin set it back to
     * false so the next read goes to the store again.
     */
    boolean userListLoaded = false;

    private LoginActionListener bindListener = new BindActionHandler(this);

    /**
     * True while a request started by an automatic login is running.
     */
    private boolean autoLoginInProgress = false;

    private LoginManager() {
        // Private because the single instance comes from getInstance; a new instance starts
        // counting sessions at zero.
        sessionCount = 0;
    }

    final void showLoginMode() {
        // The panel's mode is set both when it is created and on every show, so a reused panel
        // that was switched elsewhere returns to mode 1; setFlag(false) here differs from
        // showLoginPage, which passes true.
        loginMode = 1;

        if (loginPanel == null) {
            loginPanel = new LoginPanel(context);
            loginPanel.setListener(loginPanelListener);
            loginPanel.setMode(1);
        }

        loginPanel.setMode(1);
        loginPanel.show();
        loginPanel.setFlag(false);
        showPage(loginPanel);
    }

    final void showNameRegister() {
        loginMode = 4;

        // Logs the register-page event before the page is shown, whether the panel is new or
        // reused.
        EventLogger.log(context, "reg_28", "reg_show_name_reg", "");

        if (regPanel == null) {
            regPanel = new LoginPanel(context);
            regPanel.setListener(loginPanelListener);

            regPanel.setMode(4);
        }

        showPage(regPanel);
    }

    final void showResetPanel() {
        loginMode = 10;

        // Only a new panel gets its listeners and a visible action button; a reused one just has
        // its title and label text set again. In both cases the last typed account and the
        // mail-sent message are filled in before the page is shown.
        if (resetEmailPanel == null) {
            resetEmailPanel = new EmailPanel(context);
            resetEmailPanel.setListener(clickListener);
            resetEmailPanel.setMode(10);
            resetEmailPanel.setPanelListener(panelListener);
            resetEmailPanel.actionButton.setVisibility(View.VISIBLE);
        } else {
            resetEmailPanel.title.setText(SdkLocalizer.localize("登录信箱"));
            resetEmailPanel.form.label.setText(SdkLocalizer.localize("账    号"));
        }

        resetEmailPanel.form.input.setText(lastInputAccount);
        resetEmailPanel.message.setText(SdkLocalizer.localize("信件已寄至您的email信箱，請按照信件內的提示重置密碼"));
        showPage(resetEmailPanel);
    }

    final void showBindLogin() {
        loginMode = 7;

        if (bindLoginPanel == null) {
            bindLoginPanel = new LoginPanel(context);
            bindLoginPanel.setListener(loginPanelListener);
            bindLoginPanel.setMode(7);
        }

        showPage(bindLoginPanel);
    }

    final void showRegister() {
        loginMode = 8;

        // A fresh panel is built on every call, so no text or mode survives from an earlier
        // register page.
        if (tempRegPanel != null) {
            tempRegPanel = null;
        }
        tempRegPanel = new LoginPanel(context);
        tempRegPanel.setListener(loginPanelListener);

        tempRegPanel.setMode(8);
        showPage(tempRegPanel);
    }

    final void showRegionPicker() {
        loginMode = RegionMode.value;
        if (regionPicker != null) {
            regionPicker = null;
        }
        // The picker is rebuilt every time, and its RegionPickerHandler is bound to this manager.
        regionPicker = new RegionPicker(context);
        regionPicker.setListener(new RegionPickerHandler(this));

        showPage(regionPicker);
    }

    final void showQuickLogin() {
        // Uses the same mode value, 8, as showRegister; the quick-login page is also rebuilt on
        // every call.
        loginMode = 8;

        if (quickLoginPage != null) {
            quickLoginPage = null;
        }
        quickLoginPage = new QuickLoginPage(context);
        quickLoginPage.setListener(quickloginListener);

        showPage(quickLoginPage);
    }

    final void refreshPanel() {
        // Acts only when the current page is a LoginPanel; the keyboard is hidden before the
        // refresh so it does not stay open over the updated form.
        if (currentPage != null && currentPage instanceof LoginPanel) {
            hideKeyboard(((LoginPanel) currentPage).form.input);
            ((LoginPanel) currentPage).refresh();
        }
    }

    final void showTempLogin() {
        // Any earlier manager is dropped first, so the second check always passes and every call
        // starts a new guest login. GuestLoginHandler receives its outcome while the localized
        // loading message is shown.
        if (tempUserManager != null) {
            tempUserManager = null;
        }
        if (tempUserManager == null) {
            tempUserManager = new TempUserManager(context, new GuestLoginHandler(this));
            showLoadingMessage(SdkLocalizer.localize("登入中..."));
            tempUserManager.start();
        }
    }

    final void logDeviceInfo() {
        // Builds a multi-line report from localDeviceInfo, with the game id as the title, then
        // writes it to the log and shows it with ToastUtil.showInfo.
        String title = "" + localDeviceInfo.gameId;
        String postData = "base: " + WelvarenSDK.SDK_VERSION;
        postData += "\nclientId: " + localDeviceInfo.clientId;
        postData += "\nserverId: " + localDeviceInfo.serverId;
        postData += "\nchannel_id: " + localDeviceInfo.channelId;
        postData += "\ndid: " + localDeviceInfo.deviceId;
        postData += "\nregister: " + localDeviceInfo.registerTime;
        postData += "\nnetworkType: " + localDeviceInfo.networkType;
        postData += "\nappVersion: " + localDeviceInfo.appVersion;
        postData += "\nosVersion: " + localDeviceInfo.osVersion;
        postData += "\n: " + localDeviceInfo.extraInfo;
        postData += "\n" + localDeviceInfo.screenInfo;

        SdkLog.log("", title + "\n" + postData);
        ToastUtil.showInfo(context, title, postData);
    }

    final ArrayList<UserAccount> getAccountList() {
        ArrayList<UserAccount> list = null;
        try {
            // Loads the stored account list once and keeps it cached.
            if (!userListLoaded) {
                if (userStore == null && context != null) {
                    userStore = new LocalUserStore(context);
                }
                if (userStore != null) {
                    accountList = userStore.loadList();
                    userListLoaded = true;
                }
            }
            list = accountList;
        } catch (Exception e) {
        }

        return list;
    }

    final boolean isDomainTw() {
        // When no domain name is set, domain type 3 decides the result; otherwise only an exact
        // match with the configured domain string counts.
        return SdkLog.isEmptyText(WelvarenSDK.getDomainName()) ? WelvarenSDK.getDomainType() == 3
                : "sdk-tw.example".equals(WelvarenSDK.getDomainName());
    }

    public static LoginManager getInstance() {
        // Creates the instance on first use, then returns the same object on every later call.
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Remembers the logged-in user, reports the login and notifies the game.
     *
     * @param action login action, 2 stores the user in the primary slot
     * @param user   user information
     */
    void finishLogin(int action, final UserAccount user) {
        // Action 2 puts the user in the primary slot and clears the secondary one; every other
        // action does the reverse. markLast runs in both cases.
        if (action == 2) {
            userStore.save(null, LocalUserStore.SLOT_SECONDARY);
            userStore.save(user, LocalUserStore.SLOT_PRIMARY);
            userStore.markLast(user);
        } else {
            userStore.save(null, LocalUserStore.SLOT_PRIMARY);
            userStore.save(user, LocalUserStore.SLOT_SECONDARY);
            userStore.markLast(user);
        }

        currentUser = user;
        // Only the account-login paths (7, login and bind; 8, register from guest) report the user
        // name through AccountReporter.
        if (action == 7 || action == 8) {
            new AccountReporter(context).report(user.userName);
        }

        // A TMP account that is new to the game is flagged as a new temporary user before the
        // Bundle is built, so the flag reaches the game's results.
        if ("TMP".equals(user.accountType) && "1".equals(user.isNewGameUser)) {
            user.isNewTempUser = "1";
        }

        // Only the exact value "0" counts as a returning player; any other value, null included,
        // is logged as a registration and sets the create_role preference for this suid.
        if ("0".equals(user.isNewGameUser)) {
            MediaTracker.getInstance().logLogin(context);
        } else {
            MediaTracker.getInstance().logRegister(context);
            SharedPrefsHelper.putBoolean(context, "create_role", user.suid, true);
        }

        final Bundle results = buildBundle(user);

        // In the narrow flow, an account name without @tmp or @facebook has its binding removed by
        // oauth token, the dialog is closed on the main thread and the game gets the results. None
        // of the later setup runs on this path.
        if (!showAllLoginType && user != null && !user.userName.contains("@tmp") && !user.userName.contains("@facebook")) {
            removeBinding(user.oauthToken);
            postFinish();
            if (dialogListener != null) {
                dialogListener.onComplete(results);
            }
        } else {
            // The common query string is added to the results, and a PendingResultCallback that
            // holds them is stored in loginResultCallback before either branch below runs.
            results.putString("common", buildCommonParams(currentUser, deviceInfo));
            loginResultCallback = new PendingResultCallback(this, results);

            // A returning guest is offered to bind the account first.
            if (hasLoginEver(context) && user.isGuest()) {
                // A guest on a device that has logged in before gets the bind page in mode 2, and
                // the game listener is not completed in this branch.
                showLoginMode2(2);
            } else {
                // A first login, or any non-guest user, is marked as having logged in, completed
                // and closed.
                setLoginEver(context, true);
                if (dialogListener != null && results != null) {
                    dialogListener.onComplete(results);
                }
                dismissAll();
            }

            WelvarenSDK.getInstance().updateUserInfoToAssistant();
            // Push registration with the user's suid runs only when the region is "4" and
            // PushChecker reports push as enabled.
            if ("4".equals(WelvarenSDK.mRegion) && PushChecker.isEnabled()) {
                PushManager.getInstance().register(context, user.suid);
            }

            // Marks login-ever again so that the guest path above, which skipped it, also counts
            // as a past login; the next guest login on this device then gets the bind page.
            setLoginEver(context, true);

            PayService.getInstance().init(context);

            AccountManager.init(context);
            AccountManager.onLoginSuccess();

            // Ironsource ads are set up only below API level 30, through an Activity cast of the
            // stored context.
            if (Build.VERSION.SDK_INT < 30) {
                IronsourceEntry.getInstance().initAdvertise((Activity) context);
            }
        }
    }

    void validateAndLogin(final int action, JSONObject data, Bundle temp) {
        // With neither a JSON answer nor a Bundle, the login page is shown instead. A Bundle is
        // converted through toJson, so every value arrives as a string.
        if (data == null && temp == null) {
            showLoginPage();
        } else {
            if (data == null) {
                data = toJson(temp);
            }
            DebugUtil.debug("ssjjSdkLog", "validate values:" + data.toString());
            final UserAccount user = UserAccount.fromJson(data);
            // finishLogin runs only after LoginVerifier accepts this suid for LOGIN; a rejection
            // shows its message in showAlert, and the retry flag is not used.
            LoginVerifier.verify(context, user.suid, VerifyType.LOGIN,
                    new LoginVerifier.LoginVerifyHandler() {
                        @Override
                        public void onVerifyResult(boolean result, boolean retry, String message) {
                            if (result) {
                                finishLogin(action, user);
                            } else {
                                showAlert(message);
                            }
                        }
                    });
        }
    }

    public static void setVkEnabled(Context context) {
        if (context != null) {
            // A null context leaves the current value unchanged.
            vkEnabled = ManifestConfig.getBoolean(context, "com.welvaren.vk.enable", true);
        }
    }

    void startIosLogin(Context context, int reqCode) {
        if (context != null) {
            // Stores the request code for the later result, then requires the manifest's client
            // id; an empty id shows a message and nothing else happens.
            iosLoginType = reqCode;
            String clientId = ManifestConfig.getString(context, "com.welvaren.ios.client.id");
            if (SdkLog.isEmptyText(clientId)) {
                SdkLog.showMessage(context, "IOS 登录失败，联系示例公司，配置IOS clientId");
            } else {
                // Builds an Apple authorize URL whose redirect points at the server's
                // login_with_token endpoint and asks for code and id_token in the URL fragment.
                // The URL is opened in a WebDialog, whose listener handles the answer.
                String redirectUri = ApiConfig.appleBaseUrl + "user/apple/login_with_token";
                WelvarenParameters params = new WelvarenParameters();
                params.add("client_id", clientId);
                params.add("redirect_uri", redirectUri);
                params.add("response_type", "code id_token");
                params.add("response_mode", "fragment");
                params.add("state", "Demo");

                String requestUrl = "https://appleid.apple.com/auth/authorize?" + ManifestConfig.buildQuery(params);
                SdkLog.log("AppleLogin", "IOS request Url:" + requestUrl);
                WebDialog webDialog = new WebDialog(LoginManager.context, requestUrl, new IosLoginWelvarenDialogListenerImpl(this));

                webDialog.show(SdkLocalizer.localize("Apple登录"));
            }
        }
    }

    private void setLoginEver(Context context, boolean hasLogin) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // apply writes asynchronously; hasLoginEver reads the same file and key.
        editor.putBoolean(prefLoginEver, hasLogin);
        editor.apply();
    }

    private void switchPanels(View oldPanel, View newPanel, boolean reverse) {
        // Every forward switch is animated; only goBack can ask for no animation.
        switchPanelsAnimated(oldPanel, newPanel, reverse, true);
    }

    private void switchPanelsAnimated(final View oldPanel, View newPanel, boolean reverse, boolean anim) {
        // With one side missing, the present view is added to the container if needed and made
        // visible, and no animation or animating flag is involved.
        if (newPanel == null && oldPanel == null) {
            return;
        } else if (newPanel != null && oldPanel == null) {
            if (!isChildOfPanel(newPanel) && panelContainer != null) {
                panelContainer.addView(newPanel);
            }
            newPanel.setVisibility(View.VISIBLE);
        } else if (newPanel == null && oldPanel != null) {
            if (!isChildOfPanel(oldPanel) && panelContainer != null) {
                panelContainer.addView(oldPanel);
            }
            oldPanel.setVisibility(View.VISIBLE);
        } else {
            animating = true;

            // Values are from-x and to-x fractions of each view's own width, in the order old
            // from, old to, new from, new to. Forward {0,-1,1,0} moves the old page from 0 to one
            // width left and the new page from one width right to 0; reverse mirrors this. Y stays
            // at 0.
            int[] coordinates = {0, -1, 1, 0};
            if (reverse) {
                coordinates = new int[]{0, 1, -1, 0};
            }

            TranslateAnimation oldAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, coordinates[0],
                    TranslateAnimation.RELATIVE_TO_SELF, coordinates[1],
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

            TranslateAnimation newAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, coordinates[2],
                    TranslateAnimation.RELATIVE_TO_SELF, coordinates[3],
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

            oldAnim.setDuration(250);
            oldAnim.setRepeatCount(0);
            oldAnim.setInterpolator(new LinearInterpolator());

            newAnim.setDuration(250);
            newAnim.setRepeatCount(0);
            newAnim.setInterpolator(new LinearInterpolator());

            // Only the old page's animation carries a listener; both last 250 ms, so its end also
            // marks the end of the new page's slide.
            oldAnim.setAnimationListener(new PageSlideListener(this, oldPanel, newPanel));

            // Both views must be children of the container before their animations start; unlike
            // the one-sided branches, this branch does not check panelContainer for null.
            if (!isChildOfPanel(oldPanel))
                panelContainer.addView(oldPanel);
            if (!isChildOfPanel(newPanel))
                panelContainer.addView(newPanel);

            oldPanel.clearAnimation();
            newPanel.clearAnimation();

            if (anim) {
                oldPanel.startAnimation(oldAnim);
                newPanel.startAnimation(newAnim);
            } else {
                animating = false;
            }

            // Without animation the old page is hidden at once and animating has already been
            // cleared; with animation it stays visible while it slides out.
            oldPanel.setVisibility(anim ? View.VISIBLE : View.GONE);
            newPanel.setVisibility(View.VISIBLE);
        }
    }

    void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the given field decides which window's keyboard is closed.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    void startAutoLogin(final UserAccount userInfo, final boolean needShowAutoDialog) {
        // With the dialog, the rounded background is removed and the temporary-account panel shows
        // a guest or account label with the name; without it, only the loading message appears.
        if (needShowAutoDialog) {
            clearBackground();
            String hintMessage = SdkLocalizer.localize("DemoSY帳號");
            if (userInfo.isGuest()) {
                hintMessage = SdkLocalizer.localize("遊客帳號");
            }
            showDialog();
            showTempAccount(
                    hintMessage,
                    userInfo.userName);
        } else {
            showLoadingMessage(SdkLocalizer.localize("登入中..."));
        }
        // Marks this request as an automatic login; submitLogin clears the mark again.
        autoLoginInProgress = true;

        // Sends the saved autoStr with the device fields as a GET to service/user/auto_login;
        // AutoLoginCallback gets the outcome along with the dialog choice and the account.
        String url = ApiConfig.baseUrl + "service/user/auto_login";
        RequestParams params = new RequestParams();
        deviceInfo.fill(params);
        params.addQueryStringParameter("autoStr", userInfo.autoStr);

        HttpUtils requester = new HttpUtils();
        // A 100 ms cache expiry is set for this request, on top of initContext turning off the
        // shared GET and POST cache.
        requester.configCurrentHttpCacheExpiry(100L);

        requester.send(HttpRequest.HttpMethod.GET, url, params, new AutoLoginCallback(this, needShowAutoDialog, userInfo));
    }

    void onAutoLoginFailed(UserAccount userInfo, boolean needShowAutoDialog, String message) {
        SdkLogger.log("userInfo:" + userInfo.toString() + ",needShowAutoDialog:" + needShowAutoDialog + ",error msg" + message);
        // The toast is skipped when startLoginFlow chose this automatic login from the stored
        // account list, because that path sets autoLoginFailed.
        if (!autoLoginFailed) {
            ToastUtil.show(context, message);
        }

        if (showAllLoginType) {
            // Only when the dialog was requested and exists: a hidden dialog is shown with the
            // login page. A visible one resets the existing login panel, or shows the page when
            // there is none.
            if (needShowAutoDialog && dialog != null) {
                if (!dialog.isShowing()) {
                    showDialog();
                    showLoginPage();
                } else if (loginPanel != null) {
                    loginPanel.setMode(1);
                    loginPanel.show();
                    loginPanel.setFlag(true);
                } else {
                    showDialog();
                    showLoginPage();
                }
            }

            // Third-party accounts are sent straight back to their provider's sign-in, and any
            // login form is emptied.
            reLoginThirdParty(userInfo);

            if (loginPanel != null) {
                loginPanel.form.input.setText("");
                loginPanel.resetForm();
            }
        } else {
            // The narrow flow closes everything and falls back to the ThirdPartyPanel through
            // showLoginPage.
            dismissAll();
            showLoginPage();
        }
    }

    void submitLogin(LoginTag tag) {
        autoLoginInProgress = false;
        // Every request carries the device fields and the redirect URI; the action then picks the
        // path and extra fields.
        RequestParams params = new RequestParams();
        deviceInfo.fill(params);
        params.addQueryStringParameter("redirect_uri", ApiConfig.redirectUri);
        String path = "";
        String actionName;
        // 4 registers; 6 registers with an SMS code; 7 logs in with the game-user bind fields; 8
        // registers while sending game_user as tmp_user_name; any other action logs in. String
        // concatenation turns a null field into the text "null".
        if (tag.action == 4) {
            actionName = "reg";
            path = "user/entry/register";
        } else if (tag.action == 6) {
            actionName = "phoneReg";
            path = "user/entry/register";
            params.addQueryStringParameter("smsCode", "" + tag.smsCode);
        } else if (tag.action == 7) {
            actionName = "login";
            path = "user/entry/login";
            params.addQueryStringParameter("game_user", "" + tag.game_user);
            params.addQueryStringParameter("need_bind", "" + tag.need_bind);
            params.addQueryStringParameter("game_bind_suid", "" + tag.game_bind_suid);
        } else if (tag.action == 8) {
            actionName = "reg";
            path = "user/entry/register";
            params.addQueryStringParameter("tmp_user_name", "" + tag.game_user);
        } else {
            actionName = "login";
            path = "user/entry/login";
        }
        params.addQueryStringParameter("_a", actionName);
        params.addQueryStringParameter("user_name", tag.name);
        params.addQueryStringParameter("user_pwd", tag.psw);
        // Captcha fields are sent only when set, so a first attempt without a captcha leaves them
        // out.
        if (tag.captchaId != null) {
            params.addQueryStringParameter("captchaId", tag.captchaId);
        }
        if (tag.captcha != null) {
            params.addQueryStringParameter("captcha", tag.captcha);
        }
        String url = ApiConfig.baseUrl + path;
        // The answer is matched to a copy of the tag built for this manager, which is sent as a
        // POST with SsjjRequestCallBacks.
        LoginTag requestTag = new LoginTag(this, tag);
        HttpUtils requester = new HttpUtils();
        requester.configCurrentHttpCacheExpiry(100L);
        requester.send(HttpRequest.HttpMethod.POST, url, params, new SsjjRequestCallBacks(this, requestTag));
    }

    void facebookLogin(LoginPanel panel) {
        // The panel argument is not used; the request code 11 is what the activity result is later
        // matched against.
        facebookRequestCode = 11;
        FacebookEntry.getInstance().facebookSignIn((Activity) context, facebookRequestCode);
    }

    private void showPage(LoginPage page) {
        // Requests made during a slide are dropped, not queued. The new page records the previous
        // page as its back page, and this chain is what goBack follows.
        if (!animating) {
            ensureTopLine();
            LoginPage previous = currentPage;
            switchPanels(previous == null ? null : previous.getView(), page != null ? page.getView() : null, false);
            if (page != null) {
                page.setBackPage(previous);
            }
            currentPage = page;
        }
    }

    void openMailWebsite(EmailPanel panel, String account, int type) {
        EventLogger.log(context, "pwd_08", "pwd_hint_login_email_btn_clicked", "");
        ConfigCache cache = new ConfigCache(context);
        String mailInfo = cache.getString(context, prefConfigMailInfo);
        String mailUrl = "http://www.126.com/";
        try {
            JSONObject mailSites = new JSONObject(mailInfo);
            String domain;
            if (!"".equals(account) && account != null) {
                String[] parts = account.split("@");
                domain = parts.length > 1 ? parts[1] : "";
            } else {
                domain = "";
            }
            if (mailSites.has(domain)) {
                mailUrl = mailSites.getString(domain);
            } else {
                String globalInfo = cache.getString(context, prefConfigGlobal);
                JSONObject globalSites = new JSONObject(globalInfo);
                if (globalSites != null) {
                    mailUrl = globalSites.getString((String) globalSites.keys().next());
                    mailUrl = mailUrl.replace("${query_word}", domain);
                } else {
                    mailUrl = "http://www.126.com/";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("mailurl: " + mailUrl);
        // The chosen page opens in a WebDialog titled with the localized mailbox text.
        new WebDialog(context, mailUrl, new LoginWelvarenDialogListenerImpl(this))
                .open("", SdkLocalizer.localize("信箱登錄"));
    }

    private void showTempAccount(String accountType, String accountName) {
        // The panel is created once, and its confirm button hides it, shows the dialog and shows
        // the login page.
        if (tempPanel == null) {
            tempPanel = new TempAccountPanel(context);
            tempPanel.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideTempPanel();
                    showDialog();
                    showLoginPage();
                }
            });
        }

        tempPanel.bind(accountType, accountName);

        // Replaces the container's content directly, without going through showPage, so
        // currentPage and the back chain are left as they were.
        panelContainer.removeAllViews();

        panelContainer.addView(tempPanel.getView());
        tempPanelHidden = false;
    }

    void loginWithApple(String appleToken, String authorizationCode, int action) {
        String redirectUri = ApiConfig.appleBaseUrl + "user/apple/login_with_token";

        // Both tokens are logged only as [hidden] or null.
        SdkLog.log("AppleLogin", "ios login token :" + (appleToken != null ? "[hidden]" : null)
                + "\ncode:" + (authorizationCode != null ? "[hidden]" : null));

        RequestParams params = new RequestParams();
        deviceInfo.fill(params);
        params.addQueryStringParameter("identityToken", appleToken);
        params.addQueryStringParameter("authorizationCode", authorizationCode);
        // Action 7 binds the current guest: its oauth token is sent with bind_tmp_user=yes; any
        // other action sends no.
        if (action == 7) {
            params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);
            params.addQueryStringParameter("bind_tmp_user", "yes");
        } else {
            params.addQueryStringParameter("bind_tmp_user", "no");
        }

        HttpUtils requester = new HttpUtils();
        // The tag carries the action so that SsjjRequestCallBacks can handle the answer as this
        // kind of login.
        LoginTag tag = new LoginTag(this);
        tag.action = action;
        requester.configCurrentHttpCacheExpiry(100L);

        showLoadingMessage(SdkLocalizer.localize("登录中..."));
        requester.send(HttpRequest.HttpMethod.GET, redirectUri, params,
                new SsjjRequestCallBacks(this, tag));
    }

    private boolean isChildOfPanel(View view) {
        boolean result = false;
        if (panelContainer != null) {
            // Compares by identity among the direct children only; with no container the result is
            // false.
            for (int i = 0; i < panelContainer.getChildCount(); i++) {
                if (view == panelContainer.getChildAt(i)) {
                    return true;
                }
            }
            return result;
        }
        return result;
    }

    private boolean goBack(boolean animated) {
        // The current form is refreshed even when the back press is then consumed by a running
        // slide.
        refreshPanel();
        if (animating) {
            return true;
        }

        LoginPage previous = (currentPage == null) ? null : currentPage.getBackPage();
        LoginPage current = currentPage;

        // When the current page has no back page, the one-sided branch of switchPanelsAnimated
        // keeps the current view visible, currentPage becomes null and false is returned.
        switchPanelsAnimated((current == null) ? null : current.getView(),
                (previous != null) ? previous.getView() : null, true,
                animated);

        currentPage = previous;
        return previous != null;
    }

    void thirdPartyLogin(int reqCode) {
        // Google is signed out before signing in again, and VK is reset before its login; each
        // sets its own request or login type first.
        if (reqCode == FACEBOOK_REQUEST_CODE) {
            facebookLogin(null);
        } else if (reqCode == GOOGLE_REQUEST_CODE) {
            googleRequestCode = 15;
            GoogleEntry.getInstance().logout();
            GoogleEntry.getInstance().login((Activity) context);
        } else if (reqCode == VK_REQUEST_CODE) {
            VkLoginManager.vkLoginType = 14;
            VkLoginManager.getInstance().reset();
            VkLoginManager.getInstance().login((Activity) context);
        }
    }

    private void setLoginCount(Context context, int count) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored with apply; startLogin raises this count by one on every login flow.
        editor.putInt(prefLoginCount, count);
        editor.apply();
    }

    private void reLoginThirdParty(UserAccount lastAccount) {
        // Checked in this order against the account name, so a name containing both "facebook" and
        // "google" goes to Facebook; names with none of the three markers do nothing.
        if (lastAccount.userName.contains("facebook")) {
            facebookLogin(null);
        } else if (lastAccount.userName.contains("google")) {
            googleRequestCode = 15;
            GoogleEntry.getInstance().logout();
            GoogleEntry.getInstance().login((Activity) context);
        } else if (lastAccount.userName.contains("@vk")) {
            VkLoginManager.vkLoginType = 14;
            VKSdk.logout();
            VkLoginManager.getInstance().login((Activity) context);
        }
    }

    void requestPageFocus(final LoginPage page) {
        // Does nothing without a page or before createViews has made the container.
        if (page != null && panelContainer != null) {
            // Focuses the page's input once the container has finished its current layout pass.
            panelContainer.postDelayed(new PageFocusTask(this, page), 100L);
        }
    }

    private void showLoginErrorDialog(String message, String button2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(SdkLocalizer.localize("帳號或密碼輸入錯誤"));
        builder.setMessage(message);

        DialogInterface.OnClickListener btnListener1 = new ForgotPasswordClick(this);
        DialogInterface.OnClickListener btnListener2 = new PasswordHintBackClick(this);

        builder.setPositiveButton(SdkLocalizer.localize("找回密碼"), btnListener1);
        builder.setNegativeButton(button2, btnListener2);
        // Not cancelable, so the player must pick either password recovery or the second button.
        builder.setCancelable(false);
        builder.show();
    }

    private Bundle buildBundle(UserAccount user) {
        Bundle bundle = new Bundle();
        // Several values are stored under both snake_case and camelCase keys so that readers of
        // either name find them.
        bundle.putString("suid", user.suid);
        bundle.putString("username", user.userName);
        bundle.putString("timestamp", user.timestamp);
        bundle.putString("suidSignStr", user.suidSignStr);
        bundle.putString("signStr", user.signStr);
        bundle.putString("targetServerId", user.targetServerId);
        bundle.putString("isNewTempUser", user.isNewTempUser);
        bundle.putString("is_new_game_user", user.isNewGameUser);
        bundle.putString("isNewGameUser", user.isNewGameUser);
        ServerLoginStore store = ServerLoginStore.getInstance();
        // server_last_login comes from the record for this suid and the SDK client id, and is "0"
        // when there is none.
        ServerLoginRecord record = ServerLoginStore.getRecord(store, user.suid, WelvarenSDK.mClientId);
        String serverLastLogin = "0";
        if (record != null) {
            serverLastLogin = record.lastLoginTime;
        }
        bundle.putString("server_last_login", serverLastLogin);
        bundle.putString("serverLastLogin", serverLastLogin);

        return bundle;
    }

    boolean isValidPasswordLength(String password) {
        // Allows 6 to 32 characters inclusive: 5 fails, while 6 and 32 pass.
        return password.length() >= 6 && password.length() <= 32;
    }

    private void initContext(Context cxt) {
        // context and activity end up as the same object, and ScreenUtil is set up first because
        // createViews sizes the dialog from it.
        context = activity = cxt;
        ScreenUtil.init(cxt);

        // The shared HTTP cache is turned off for GET and POST, so login answers are always
        // fetched fresh.
        HttpCache.setDefaultExpiryTime(1L);

        HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
        HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.POST, false);

        LocalConfig.init(cxt);
        ServerConfig.init(cxt);
        ServerLoginStore.init(cxt);

        // deviceInfo and userStore are rebuilt for the new context; the dialog must exist before
        // its content view is set, which is why createDialog runs before setContentView.
        deviceInfo = DeviceInfo.create(cxt);
        userStore = new LocalUserStore(cxt);

        createDialog(cxt);
        createViews(cxt);

        dialog.setContentView(rootView);

        // An empty click listener makes the root view consume taps that fall outside the panels.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks outside the login panels.
            }
        });
        loginFailedMessage = SdkLocalizer.localize("登入失敗，請重新登入");
    }

    void showAlert(String message) {
        // An empty message shows nothing; the second button opens customer service through
        // ContactServiceClick.
        if (SdkLog.isNotEmptyText(message)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setTitle(SdkLocalizer.localize("提示"));
            builder.setPositiveButton(SdkLocalizer.localize("關閉"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.cancel();
                }
            });
            builder.setNegativeButton(SdkLocalizer.localize("聯繫客服"), new ContactServiceClick(this));
            builder.create().show();
        }
    }

    private void createDialog(Context context) {
        dialog = DialogFactory.create(context);
        // Back keys go to BackKeyHandler; the dialog can be cancelled but not by a touch outside
        // it.
        dialog.setOnKeyListener(keyListener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clears the slide flag on dismiss so that a dialog closed mid-slide does not
                // block the next flow.
                animating = false;
            }
        });
        dialog.getWindow().setWindowAnimations(0);
    }

    private void startLogin(Context context, WelvarenDialogListener listener) {
        // Records the start time that login uses for throttling, marks flow 1 and raises the
        // stored login count.
        SdkTracker.track(WelvarenSDK.TAG_LOGIN);
        lastLoginStart = System.currentTimeMillis();
        flowType = 1;

        setLoginCount(context, getLoginCount(context) + 1);

        // reset runs before the listener is stored because it clears dialogListener, and before
        // initContext because it drops the views that initContext rebuilds.
        dismissAll();
        reset();

        dialogListener = listener;

        initContext(context);
        startLoginFlow();
    }

    private void removeAccount(String accountName) {
        // A blank or null name, or no store, does nothing; both slots are matched
        // case-insensitively before the name is removed from the list.
        if (accountName != null && accountName.trim().length() != 0 && userStore != null) {
            UserAccount temp = userStore.load(LocalUserStore.SLOT_PRIMARY);
            if (temp != null && accountName.equalsIgnoreCase(temp.userName)) {
                userStore.save(null, LocalUserStore.SLOT_PRIMARY);
            }
            UserAccount secondary = userStore.load(LocalUserStore.SLOT_SECONDARY);
            if (secondary != null && accountName.equalsIgnoreCase(secondary.userName)) {
                userStore.save(null, LocalUserStore.SLOT_SECONDARY);
            }
            userStore.removeByName(accountName);
        }
    }

    private void createViews(Context context) {
        // While a slide runs, the root takes all touches away from the panels.
        rootView = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // Blocks touches while panels are sliding.
                return animating || super.onInterceptTouchEvent(event);
            }
        };
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(-1, -1);
        rootView.setBackgroundColor(0);
        rootView.setLayoutParams(rootParams);

        dialogContainer = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -1);
        containerParams.gravity = Gravity.CENTER;
        // The dialog box has a fixed size in dp, with one size for landscape and another for
        // portrait.
        if (ScreenUtil.screenWidth > ScreenUtil.screenHeight) {
            containerParams.width = ScreenUtil.dpToPx(LayoutSize.landscapeWidth);
            containerParams.height = ScreenUtil.dpToPx(LayoutSize.landscapeHeight);
        } else {
            containerParams.width = ScreenUtil.dpToPx(LayoutSize.portraitWidth);
            containerParams.height = ScreenUtil.dpToPx(LayoutSize.portraitHeight);
        }
        dialogContainer.setLayoutParams(containerParams);
        // The top-line view is added before the panel container and the layer, so it sits at the
        // bottom of the drawing order; the layer, added after the container, draws above the
        // pages.
        ensureTopLine();

        panelLayer = new FrameLayout(context);
        panelLayer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        panelContainer = new FrameLayout(context);
        panelContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        dialogContainer.addView(panelContainer);
        dialogContainer.addView(panelLayer);

        FrameLayout layout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        // Always makes the longer screen side the width: a 1080 by 1920 portrait screen gives a
        // layout 1920 wide and 1080 high.
        if (ScreenUtil.screenWidth > ScreenUtil.screenHeight) {
            layoutParams.width = ScreenUtil.screenWidth;
            layoutParams.height = ScreenUtil.screenHeight;
        } else {
            layoutParams.width = ScreenUtil.screenHeight;
            layoutParams.height = ScreenUtil.screenWidth;
        }
        layout.setLayoutParams(layoutParams);
        layout.addView(dialogContainer);
        rootView.addView(layout);

        // The web and guide panels live in the overlay layer, which stays hidden until
        // isPanelShowing would report it visible.
        webPanel = new WebPanel(LoginManager.context);
        panelLayer.addView(webPanel.getView());
        guidePanel = new GuidePanel(LoginManager.context);
        panelLayer.addView(guidePanel.getView());
        panelContainer.removeAllViews();
        panelLayer.setVisibility(View.GONE);
    }

    private void startNewLogin(Context context, WelvarenDialogListener listener) {
        // Works like startLogin, but uses flow 2 with its own timestamp and does not raise the
        // login count.
        lastSwitchStart = System.currentTimeMillis();
        flowType = 2;

        dismissAll();
        reset();

        dialogListener = listener;

        initContext(context);

        SdkLog.log("sdk log", "switch:isShowAllLoginType:" + showAllLoginType);
        if (showAllLoginType) {
            showDialog();
            // A guest gets the bind page in mode 2, a user with a suid gets it in mode 1 after any
            // stale slide flag is cleared, and anyone else gets the login form.
            if (getCurrentUser().isGuest()) {
                showLoginMode2(2);
            } else if (getCurrentUser().suid != null && !"".equals(getCurrentUser().suid)) {
                animating = false;
                showLoginMode2(1);
            } else {
                showLoginMode();
            }
        } else {
            showLoginPage();
        }
    }

    void showPasswordHint(String text) {
        EventLogger.log(context, "pwd_06", "pwd_open_hint", "");
        // The second button re-opens the form through PasswordHintBackClick.
        showLoginErrorDialog(text, SdkLocalizer.localize("再試一次"));
    }

    private int getLoginCount(Context context) {
        // Returns 0 before the first login flow has stored a count.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt(prefLoginCount, 0);
    }

    private boolean hasLoginEver(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean(prefLoginEver, false);
    }

    final void dismissAll() {
        // The dialog reference is dropped even when it was not showing, so only initContext can
        // bring the dialog back.
        hideLoading();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (thirdPartyPanel != null) {
            thirdPartyPanel.dismiss();
        }
        if (welcomeBackPanel != null) {
            welcomeBackPanel.dismiss();
        }
    }

    final void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    final void reset() {
        // Views and panels are cleared, but emailPanel, resetEmailPanel, quickLoginPage,
        // thirdPartyPanel, welcomeBackPanel, currentUser and the listener handlers are kept.
        if (panelContainer != null) {
            panelContainer.removeAllViews();
        }
        dialogContainer = null;
        rootView = null;
        panelLayer = null;
        panelContainer = null;
        currentPage = null;
        loginPanel = null;
        regPanel = null;
        bindPanel = null;
        tempPanel = null;
        bindLoginPanel = null;
        tempRegPanel = null;
        webPanel = null;
        guidePanel = null;
        topLine = null;
        dialogListener = null;
        lastAnimTime = 0L;
        accountList = null;
        regionPicker = null;
        userListLoaded = false;
    }

    /**
     * Picks how to log in: saved account with auto login, last third-party account,
     * guest login or the login form.
     */
    private void startLoginFlow() {
        UserAccount lastThirdUser = null;
        boolean useTempLogin = true;
        // The flag is cleared for every flow and set again only when the automatic login is chosen
        // from the stored account list.
        autoLoginFailed = false;
        WelvarenSDK.getInstance().activityBeforeLoginUILog(context);
        if (showAllLoginType) {
            userStore.cleanUp();
        }

        // The primary slot wins over the secondary one; a primary user also clears pendingUser.
        UserAccount last = userStore.load(LocalUserStore.SLOT_PRIMARY);
        if (last == null) {
            last = userStore.load(LocalUserStore.SLOT_SECONDARY);
        } else {
            pendingUser = null;
        }

        UserAccount lastUser;
        boolean showLoginDialog;
        if (last == null) {
            // With both slots empty, the last entry of the stored list decides. A third-party name
            // shows the form and re-signs in; a non-empty autoStr other than "0" logs in
            // automatically without the dialog; anything else shows the form.
            UserAccount[] localAccounts = userStore.loadAll();
            if (localAccounts != null && localAccounts.length > 0) {
                SdkLogger.log("get user list form sd card");
                last = localAccounts[localAccounts.length - 1];
                if (last != null && last.userName.contains("facebook") || last.userName.contains("google") || last.userName.contains("@vk")) {
                    SdkLogger.log("third Login");
                    lastUser = last;
                    showLoginDialog = true;
                    useTempLogin = false;
                    lastThirdUser = last;
                    last = null;
                } else if (last != null && SdkLog.isNotEmptyText(last.autoStr) && !"0".equals(last.autoStr)) {
                    SdkLogger.log("auto Login");
                    autoLoginFailed = true;
                    useTempLogin = false;
                    lastUser = last;
                    showLoginDialog = false;
                } else {
                    lastUser = last;
                    showLoginDialog = true;
                    useTempLogin = false;
                    last = null;
                }
            } else {
                // No stored account at all leaves useTempLogin true, so the full flow starts a
                // guest login.
                lastUser = last;
                showLoginDialog = true;
                last = null;
            }
        } else {
            SdkLogger.log("sp have Cache user data");
            lastUser = last;
            showLoginDialog = true;
        }

        if (showAllLoginType) {
            // In the full flow, a slot user without an autoStr and without a third-party match
            // also ends in a guest login, because useTempLogin stays true for slot users.
            if (last != null && SdkLog.isNotEmptyText(last.autoStr)) {
                SdkLogger.log("startAutoLogin");
                startAutoLogin(last, showLoginDialog);
            } else if (lastThirdUser != null) {
                showDialog();
                showLoginPage();
                SdkLogger.log("start Third Login");
                reLoginThirdParty(lastThirdUser);
            } else if (useTempLogin) {
                SdkLogger.log("start Temp Login");
                showTempLogin();
            } else {
                SdkLogger.log("show login view,user input login message");
                showDialog();
                showLoginPage();
            }
        } else if (!ManifestConfig.isNetworkAvailable(context, false)) {
            showLoginPage();
            SdkLogger.log("no internet,can't Login");
        } else if (last != null && SdkLog.isNotEmptyText(last.autoStr) && lastUser.isGuest()) {
            startAutoLogin(last, showLoginDialog);
        } else if (lastUser != null && lastUser.userName.contains("facebook") || lastThirdUser != null && lastThirdUser.userName.contains("facebook")) {
            SdkLogger.log("facebook login");
            // A Facebook account signs in again through the installed Facebook app when a current
            // access token exists or the account is bound; without the app it logs in
            // automatically with the saved autoStr.
            if (AccessToken.getCurrentAccessToken() != null) {
                facebookRequestCode = 11;
                if (ManifestConfig.isAppInstalled(context, "com.facebook.katana")) {
                    FacebookEntry.getInstance().facebookLogout();
                    FacebookEntry.getInstance().facebookSignIn((Activity) context, facebookRequestCode);
                } else {
                    startAutoLogin(lastUser, showLoginDialog);
                }
            } else if (lastUser != null && "bound".equals(lastUser.bindStatus)) {
                facebookRequestCode = 11;
                if (ManifestConfig.isAppInstalled(context, "com.facebook.katana")) {
                    FacebookEntry.getInstance().facebookLogout();
                    FacebookEntry.getInstance().facebookSignIn((Activity) context, facebookRequestCode);
                } else {
                    startAutoLogin(lastUser, showLoginDialog);
                }
            } else {
                showLoginPage();
            }
        } else {
            showTempLogin();
        }
    }

    private void ensureTopLine() {
        // Built once per view set, because reset clears topLine; its height is a third of dpToPx
        // applied to the radius.
        if (topLine == null) {
            int radius = ScreenUtil.dpToPx(2.0F);
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0xFFFFFFFF, 0xFFFFFFFF});
            drawable.setCornerRadius(radius);
            topLineDrawable = drawable;

            TopLineView view = new TopLineView(context);
            view.setRadius(radius);
            view.setColor(0xFF6254AF);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.height = ScreenUtil.dpToPx(radius) / 3;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            view.setLayoutParams(lp);
            if (dialogContainer != null) {
                dialogContainer.addView(view);
            }
            topLine = view;
            topLine.setVisibility(View.GONE);
        }

        // The view always ends hidden, and each call sets the rounded white background on the
        // dialog container whenever one exists.
        if (topLine.getVisibility() != View.VISIBLE) {
            if (dialogContainer != null) {
                dialogContainer.setBackgroundDrawable(topLineDrawable);
            }

            topLine.setVisibility(View.VISIBLE);
        }

        topLine.setVisibility(View.GONE);
    }

    private void clearBackground() {
        // Requires dialogContainer, which only initContext creates.
        dialogContainer.setBackgroundDrawable(null);
    }

    final void hideTempPanel() {
        // Emptying the container also removes any page that showPage had placed there, while
        // currentPage still points at it.
        tempPanelHidden = true;
        if (tempPanel != null) {
            tempPanel.clear();
        }

        if (panelContainer != null) {
            panelContainer.removeAllViews();
        }
    }

    final void postFinish() {
        // Dismissal is posted to the main thread, so callers on network threads can use it.
        MainThreadRunner.runOnMain(context, new Runnable() {
            @Override
            public void run() {
                dismissAll();
            }
        });
    }

    final boolean isPanelShowing() {
        // False before the views exist or after reset has cleared them.
        return panelLayer != null && panelLayer.getVisibility() == View.VISIBLE;
    }

    void hideLoading() {
        MainThreadRunner.runOnMain(context, new HideLoadingTask(this));
    }

    final boolean backPressed() {
        return goBack(true);
    }

    protected String buildCommonParams(UserAccount userInfo, DeviceInfo deviceInfo) {
        // game_id and client_id both carry clientId, and several values are sent under two names;
        // null model or release values become empty strings.
        WelvarenParameters p = new WelvarenParameters();
        p.add("oauth_token", userInfo.oauthToken);
        p.add("suid", userInfo.suid);
        p.add("game_id", deviceInfo.clientId);
        p.add("server_id", deviceInfo.serverId);
        p.add("client_id", deviceInfo.clientId);
        p.add("channel_id", deviceInfo.channelId);
        p.add("channelId", deviceInfo.channelId);
        p.add("device_id", deviceInfo.deviceId);
        p.add("did", deviceInfo.deviceId);
        p.add("appVersion", deviceInfo.appVersion);
        p.add("sdkVersion", WelvarenSDK.SDK_VERSION);
        p.add("device", Build.MODEL == null ? "" : Build.MODEL);
        p.add("osVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        p.add("nm", deviceInfo.networkType);
        p.add("mno", deviceInfo.mnoCode);
        p.add("areaId", deviceInfo.areaId);
        p.add("screen", deviceInfo.screenInfo);
        p.add("os", "android");
        p.add("deviceType", "android");
        p.add("comeFrom", deviceInfo.comeFrom);
        p.add("mac", ManifestConfig.getMacAddress(context));
        return ManifestConfig.buildQuery(p);
    }

    public void showLoginMode2(int mode) {
        loginMode = mode;
        if (bindPanel == null) {
            bindPanel = new BindPanel(context);
            bindPanel.setListener(bindListener);
        }
        // Names longer than 22 characters are cut to their first 21 and followed by "..."; a
        // 25-character name is shown as 24 characters.
        if (getCurrentUser().userName.length() <= 22) {
            bindPanel.accountName = getCurrentUser().userName;
        } else {
            String userName = getCurrentUser().userName.substring(0, 21);
            bindPanel.accountName = userName + "...";
        }
        bindPanel.container.setVisibility(View.VISIBLE);
        bindPanel.setMode(mode);
        showPage(bindPanel);
    }

    public void loginWithGoogle(int action, String idToken) {
        sendThirdPartyToken(action, "id_token", idToken, "user/google/login_with_token");
    }

    /** A third-party sign-in's token, to log in (or, with action 7, bind the guest) on the game server. */
    private void sendThirdPartyToken(int action, String tokenName, String token, String path) {
        showLoadingMessage(SdkLocalizer.localize("登入中..."));
        RequestParams params = new RequestParams();
        deviceInfo.fill(params);
        params.addQueryStringParameter("redirect_uri", ApiConfig.redirectUri);
        params.addQueryStringParameter(tokenName, token);
        // Binding the current guest adds its name, oauth token and bind_tmp_user=yes; other
        // actions send only the token.
        if (action == 7) {
            params.addQueryStringParameter("tmp_user_name", getCurrentUser().userName);
            params.addQueryStringParameter("oauth_token", getInstance().getCurrentUser().oauthToken);
            params.addQueryStringParameter("bind_tmp_user", "yes");
        }
        String url = ApiConfig.baseUrl + path;
        HttpUtils requester = new HttpUtils();
        LoginTag tag = new LoginTag(this);
        tag.action = action;
        requester.configCurrentHttpCacheExpiry(100L);
        requester.send(HttpRequest.HttpMethod.GET, url, params, new SsjjRequestCallBacks(this, tag));
    }

    public void logout(Activity activity, WelvarenLogoutListener listener) {
        // AccountManager is set up with the activity before it logs out.
        AccountManager.init(activity);
        AccountManager.logout(activity, listener);
    }

    public void login(Context context, WelvarenDialogListener listener) {
        // Only a call that arrives within 2000 ms of the last start while a dialog exists is
        // ignored. For example, a second call 1500 ms later is dropped, while one 2500 ms later
        // starts a new flow.
        if (dialog != null && System.currentTimeMillis() - lastLoginStart < 2000L) {
            SdkLog.log("sdk", "请不要频繁调用登录接口");
        } else {
            startLogin(context, listener);
        }
    }

    public void showLoadingMessage(final String message) {
        // Posted to the main thread, so it can be called from network callbacks.
        MainThreadRunner.runOnMain(context, new ShowLoadingMessageTask(this, message));
    }

    public UserAccount getCurrentUser() {
        // With no user, a new empty UserAccount is returned on each call, and changes to it are
        // not kept.
        return currentUser == null ? new UserAccount() : currentUser;
    }

    public String getFbToken(Context context) {
        // Returns null when no token has been stored.
        return context.getSharedPreferences(prefFbState, Context.MODE_PRIVATE)
                .getString(prefFbToken, null);
    }

    public void loginWithFacebook(int action, String accessToken) {
        // In the narrow flow a hidden dialog is shown without its background so that the loading
        // message is visible.
        if (!showAllLoginType && dialog != null && !dialog.isShowing()) {
            if (dialogContainer != null) {
                dialogContainer.setBackground(null);
            }
            showDialog();
        }
        showLoadingMessage(SdkLocalizer.localize("登入中..."));
        RequestParams params = new RequestParams();
        deviceInfo.fill(params);
        params.addQueryStringParameter("redirect_uri", ApiConfig.redirectUri);
        params.addQueryStringParameter("fb_access_token", accessToken);
        SdkLog.log("sdk log", "id_token:" + (accessToken != null ? "[hidden]" : null));
        // Action 7 binds the current guest to the Facebook account through its name and oauth
        // token.
        if (action == 7) {
            params.addQueryStringParameter("tmp_user_name", getCurrentUser().userName);
            params.addQueryStringParameter("oauth_token", getInstance().getCurrentUser().oauthToken);
            params.addQueryStringParameter("bind_tmp_user", "yes");
        }
        String url = ApiConfig.baseUrl + "user/fb/login_with_token";
        HttpUtils requester = new HttpUtils();
        LoginTag tag = new LoginTag(this);
        tag.action = action;
        requester.configCurrentHttpCacheExpiry(100L);
        requester.send(HttpRequest.HttpMethod.GET, url, params, new SsjjRequestCallBacks(this, tag));
    }

    public void startRegister(Context context, WelvarenDialogListener dialogListener) {
        // Unlike login and bindUser, this does not call reset, so panel fields from an earlier
        // flow stay; showRegister builds a new panel anyway.
        flowType = 3;
        dismissAll();
        this.dialogListener = dialogListener;
        initContext(context);

        showDialog();
        showRegister();
    }

    public void removeBinding(String oauthToken) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("oauth_token", oauthToken);
        String url = ApiConfig.ucenterBaseUrl + "user/ucenter/do_remove_bind";
        // The request is sent and its answer ignored on both success and failure.
        new HttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    public void showLoginPage() {
        // The full flow reuses the login panel with the flag set to true; the narrow flow builds a
        // ThirdPartyPanel when none exists or the existing one is not showing.
        if (showAllLoginType) {
            loginMode = 1;
            if (loginPanel == null) {
                loginPanel = new LoginPanel(context);
                loginPanel.setListener(loginPanelListener);
                loginPanel.setMode(1);
            }

            loginPanel.setMode(1);
            loginPanel.show();
            loginPanel.setFlag(true);
            showPage(loginPanel);
        } else if (thirdPartyPanel != null) {
            if (!thirdPartyPanel.isShowing()) {
                thirdPartyPanel = null;
                thirdPartyPanel = new ThirdPartyPanel(context);
                thirdPartyPanel.setListener(thirdPartyListener);
                thirdPartyPanel.show();
            }
        } else {
            thirdPartyPanel = new ThirdPartyPanel(context);
            thirdPartyPanel.setListener(thirdPartyListener);
            thirdPartyPanel.show();
        }
    }

    public void initGameConfig(Context context) {
        // A context that is already set is kept; each call replaces the config task with a new
        // one.
        if (LoginManager.context == null) {
            LoginManager.context = context;
        }
        if (this.gameConfigTask != null) {
            this.gameConfigTask = null;
        }
        this.gameConfigTask = new getGameConfigTask(this);

        // From API 11 on, the task runs on the thread pool rather than the serial executor.
        if (Build.VERSION.SDK_INT >= 11) {
            this.gameConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            this.gameConfigTask.execute(new String[0]);
        }
    }

    public void switchUser(Context context, WelvarenDialogListener dialogListener) {
        // Throttled like login, but against the time of the last switch.
        if (dialog != null && System.currentTimeMillis() - lastSwitchStart < 2000L) {
            SdkLog.log("sdk", "请不要频繁调用登录接口");
        } else {
            WelvarenSDK.getInstance().activityBeforeLoginUILog(context);
            startNewLogin(context, dialogListener);
        }
    }

    public void showRequestPassword() {
        EventLogger.log(context, "pwd_01", "pwd_open_page", "");
        loginMode = 9;

        // A reused panel has its texts set again, and both paths fill in the last typed account.
        if (emailPanel == null) {
            emailPanel = new EmailPanel(context);
            emailPanel.setListener(clickListener);
            emailPanel.setPanelListener(panelListener);
            emailPanel.setMode(9);
        } else {
            emailPanel.form.label.setText(SdkLocalizer.localize("账    号"));
            emailPanel.title.setText(SdkLocalizer.localize("送信"));
            emailPanel.message.setText(SdkLocalizer.localize("将会向您注册填写的email信箱中发送信件"));
            emailPanel.form.input.setHint(SdkLocalizer.localize("请输入手游会员账号"));
        }
        emailPanel.form.input.setText(lastInputAccount);

        showPage(emailPanel);
    }

    public void bindUser(Context context, WelvarenDialogListener dialogListener) {
        SdkLog.log("sdk log", "bindUser");
        // Only guest accounts can be bound.
        if (getCurrentUser().isGuest()) {
            flowType = 3;

            dismissAll();
            reset();

            this.dialogListener = dialogListener;

            initContext(context);
            // The full flow shows the bind page in mode 8 with its account container hidden; the
            // narrow flow shows a welcome-back panel with the name cut at 21 characters when it is
            // longer than 22.
            if (showAllLoginType) {
                showDialog();
                if (bindPanel == null) {
                    bindPanel = new BindPanel(context);
                    bindPanel.setListener(bindListener);
                }
                bindPanel.accountName = getCurrentUser().userName;
                bindPanel.container.setVisibility(View.GONE);
                bindPanel.setMode(8);
                showPage(bindPanel);
            } else {
                welcomeBackPanel = new WelcomeBackPanel(context);

                if (getCurrentUser().userName.length() <= 22) {
                    welcomeBackPanel.message.setText(SdkLocalizer.localize("歡迎回來") + "\n" + getCurrentUser().userName);
                } else {
                    welcomeBackPanel.message.setText(SdkLocalizer.localize("歡迎回來") + "\n" + getCurrentUser().userName.substring(0, 21) + "...");
                }
                welcomeBackPanel.setListener(welcomeListener);
                welcomeBackPanel.show();
            }
        } else {
            showAlert(SdkLocalizer.localize("該帳號非臨時帳號，無需綁定！"));
        }
    }

    public boolean hasCurrentUser() {
        // A user counts only when it is also remembered.
        return currentUser != null && currentUser.isRemembered();
    }

    public void clearCurrentUser() {
        // The list is marked for reload even when there is no current user to clear.
        userListLoaded = false;
        if (hasCurrentUser()) {
            if (userStore != null) {
                userStore.save(null, LocalUserStore.SLOT_PRIMARY);
                userStore.save(null, LocalUserStore.SLOT_SECONDARY);
                userStore.delete(currentUser);
            }
            currentUser = null;
        }
    }

    // ---- Members the login's listener and task classes, the login page and the third-party entries use ----

    /** The login's Activity (the same object as {@link #context}). */
    static Context activity = null;
    /** When true, a Facebook cancel, error or other account is not checked against the saved one. */
    public static boolean skipUserCheck = false;
    /** The type of the last submit (9 = password mail, which goes on to the reset page). */
    public int actionType = 0;
    long lastBackTime = 0L;
    /**
     * Handler bound to the main looper, so posted work runs on the UI thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    /** A web dialog's answer (its redirect parameters) as the JSON a login answer would be. */
    private static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                // Every value is stored as its String.valueOf form: an int 5 becomes "5" and a
                // null value becomes "null".
                json.put(key, String.valueOf(bundle.get(key)));
            } catch (JSONException e) {
                // keys are never null
            }
        }
        return json;
    }

    final void goBack() {
        // The result of backPressed is dropped.
        backPressed();
    }

    final void dismissLoading() {
        hideLoading();
    }

    final void showLoading(String message) {
        showLoadingMessage(message);
    }

    final void stopLoading() {
        // Shows the login page without hiding the loading message.
        showLoginPage();
    }

    final void closeLogin() {
        dismissAll();
    }

    final void dismissAutoLoginDialog() {
        hideTempPanel();
    }

    final boolean isBusy() {
        return isPanelShowing();
    }

    final boolean isOverseas() {
        return isDomainTw();
    }

    final boolean isBindMode() {
        // Flow 3 is set by bindUser and startRegister.
        return flowType == 3;
    }

    final void loginAsGuest() {
        showTempLogin();
    }

    final void startGuestLogin() {
        showTempLogin();
    }

    final void openRegister() {
        showNameRegister();
    }

    final void regByPhone() {
        showQuickLogin();
    }

    /** The bind panel's account login: login and bind for a guest, a plain login (switch user) otherwise. */
    final void startEmailLogin() {
        if (getCurrentUser().isGuest()) {
            showBindLogin();
        } else {
            showLoginMode();
        }
    }

    final void submitPassword() {
        showRequestPassword();
    }

    final void showPasswordReset() {
        showResetPanel();
    }

    final void hideRegionPicker() {
        backPressed();
    }

    final void openTitleDebug() {
        logDeviceInfo();
    }

    final void showDebugPanel() {
        logDeviceInfo();
    }

    final void loginWithUser(UserAccount user) {
        // Logs in automatically with only the loading message and no dialog.
        startAutoLogin(user, false);
    }

    public ArrayList<UserAccount> getUserList() {
        return getAccountList();
    }

    public LocalUserStore getAccountStore() {
        return userStore;
    }

    public UserAccount getUser() {
        return getCurrentUser();
    }

    public UserAccount getUserInfo() {
        return getCurrentUser();
    }

    public UserAccount getLoginInfo() {
        return getCurrentUser();
    }

    public BindInfo getBindInfo() {
        // Built from the user returned by getCurrentUser and from whether a remembered current
        // user exists.
        return new BindInfo(getCurrentUser(), hasCurrentUser());
    }

    public void loginGuest() {
        showTempLogin();
    }

    public void loginFacebook() {
        facebookLogin(null);
    }

    public void loginWithPlatform(Context context, int action) {
        startIosLogin(context, action);
    }

    public void loginWithSavedUser(UserAccount user, boolean needShowAutoDialog) {
        startAutoLogin(user, needShowAutoDialog);
    }

    public void loginWithThirdToken(int action, String accessToken) {
        loginWithFacebook(action, accessToken);
    }

    /** After a deleted saved user: false makes the next list read come from the store. */
    public void setAutoLogin(boolean userListLoaded) {
        this.userListLoaded = userListLoaded;
    }

    public String getSavedUserId(Activity activity) {
        return getFbToken(activity);
    }

    /** A third-party sign-in was cancelled or failed: back to the login page. */
    public void cancelThirdLogin() {
        hideLoading();
        showLoginPage();
    }

    /** The user closed the login: the game is told it was cancelled. */
    public void cancelLogin() {
        // Pending callbacks are cancelled before the dialog closes and the game receives onCancel.
        CancellableCallback.cancelAll();
        dismissAll();
        if (dialogListener != null) {
            dialogListener.onCancel();
        }
    }

    /** The login failed for good: the page closes and the game is told. */
    void onLoginFailed() {
        // The dialog closes first, then the game receives a DialogError with loginFailedMessage.
        dismissAll();
        if (dialogListener != null) {
            dialogListener.onError(new DialogError(loginFailedMessage));
        }
    }

    void onCheckPassed() {
        hideLoading();
    }

    /** Logs in again with the account's token (the saved auto-login credential has expired). */
    void loginWithToken(String token) {
        // Sends the oauth token with the device fields as a GET to service/user/token_login, and
        // SilentAutoLoginCallback handles the answer.
        RequestParams params = new RequestParams();
        deviceInfo.fill(params);
        params.addQueryStringParameter("oauth_token", token);
        showLoadingMessage(SdkLocalizer.localize("登入中..."));
        new HttpUtils().send(HttpRequest.HttpMethod.GET, ApiConfig.baseUrl + "service/user/token_login", params,
                new SilentAutoLoginCallback(this));
    }

    /** A signed-in page's typed account: register (4), register and bind (6 and 8), login and bind (7), login. */
    public void loginWithAccount(LoginPageBase page, int type, String name, String psw) {
        hideKeyboard(page.inputBarPsw.editText);
        LoginTag tag = new LoginTag(this);
        tag.name = name;
        tag.psw = psw;
        // Maps page types to submit actions: 4 stays 4, 7 stays 7, 6 and 8 become 8, and any other
        // type becomes 1.
        tag.action = type == 4 || type == 7 ? type : type == 6 || type == 8 ? 8 : 1;
        if (tag.action == 7 || tag.action == 8) {
            BindInfo bind = getBindInfo();
            // Binding needs a logged-in user that still needs binding; otherwise a toast explains
            // which of the two is missing and nothing is sent.
            if (!bind.isLoggedIn() || !bind.needsBind()) {
                ToastUtil.show(context, SdkLocalizer.localize(bind.isLoggedIn() ? "該賬號無需綁定" : "請先登錄"));
                return;
            }
            tag.game_user = bind.gameUser;
            tag.need_bind = "1";
            tag.game_bind_suid = bind.bindSuid;
        }
        // Register shows its own loading text; every other action shows the login text.
        showLoadingMessage(SdkLocalizer.localize(tag.action == 4 ? "註冊中..." : "登入中..."));
        submitLogin(tag);
    }

    /** The VK sign-in's token (see sendThirdPartyToken). */
    public void loginWithVk(int action, String accessToken) {
        // Uses the same request path as Google sign-in, with a VK token field and the VK endpoint.
        sendThirdPartyToken(action, "vk_access_token", accessToken, "user/vk/login_with_token");
    }
}
