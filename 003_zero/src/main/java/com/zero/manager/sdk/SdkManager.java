/*
 * Connects the game's script layer to a channel SDK. The methods that take a JSONArray read
 * positional arguments, usually post their work to the UI thread, and return a string at once,
 * mostly "". Their real outcomes reach the script side later as Lua events sent through
 * UnityUtils.SendLuaEvent. start runs initSDK, which registers the user listener and then starts a
 * version check. A login or heXinLogin asked for before that check ends is only recorded, and
 * _checkAppVersionOk replays it. The flags isInited, isCheckedVersion and isDowningApk are set by
 * this startup sequence and read by later calls, so exit, switchUser and both login paths act
 * differently depending on how far startup has got.
 */
package com.zero.manager.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.ssjj.fnsdk.core.FNInfo;
import com.ssjj.fnsdk.core.SsjjFNListener;
import com.ssjj.fnsdk.core.SsjjFNParams;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.SsjjFNSpecial;
import com.ssjj.fnsdk.core.entity.SsjjFNProduct;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;
import com.sy7.ActivityUtils;
import com.sy7.UnityUtils;
import com.unity3d.player.UnityPlayer;
import com.zero.define.NativeDefine;
import com.zero.main.BaseManager;
import com.zero.tools.ZLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lifecycle hooks override BaseManager. Every public method that takes a JSONArray answers
 * with a string, and most of them answer "" because their result arrives later as an event.
 */
public class SdkManager extends BaseManager {

    /**
     * Set to true inside initSDK's UI-thread runnable. exit reads it to decide whether the SDK's
     * own exit flow runs before the app closes.
     */
    private boolean isInited = false;
    /**
     * Becomes true only in _checkAppVersionOk. Until then, login and heXinLogin park their
     * request, and switchUser does nothing.
     */
    private boolean isCheckedVersion = false;
    /**
     * Tracks the update download through _changeIsDowningApk. getIsDowningApk reports it as "1" or
     * "0".
     */
    private boolean isDowningApk = false;
    /**
     * Pending-login record for a login asked for before the version check ends. isHeXinLogin
     * selects which login gets replayed. A later request overwrites an earlier one, so only the
     * kind asked for last is replayed.
     */
    private boolean isNeedCallLoginAfterCheckVersion = false;
    private boolean isHeXinLogin = false;
    /**
     * Rebuilt by heXinLogin(JSONArray) and read when the login actually runs. That can be later,
     * after the version check, and the login then uses the latest loginType.
     */
    private SsjjFNParams heXinLoginParams;

    /**
     * Calls initSDK on the UI thread behind isSDKEnabled, which returns true here. Any exception's
     * message is shown as a toast instead of being thrown. initSDK posts yet another runnable, so
     * its state changes land on a later UI turn.
     */
    @Override
    public void start(Bundle params) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSDKEnabled()) {
                    try {
                        initSDK(null);
                    } catch (Exception e) {
                        ActivityUtils.toast(e.getMessage());
                    }
                }
            }
        });
    }

    // The channel SDK hears the Activity results and pause/resume for its sign-in and ad services.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SsjjFNSDK.getInstance().onActivityResult(UnityPlayer.currentActivity, requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        SsjjFNSDK.getInstance().onPause(UnityPlayer.currentActivity);
    }

    @Override
    public void onResume() {
        SsjjFNSDK.getInstance().onResume(UnityPlayer.currentActivity);
    }

    /**
     * Returns "" before any setup happens; args is not read. The listener is registered before the
     * version check starts because a finished check can replay a pending login, and that login's
     * result arrives through the listener.
     */
    public String initSDK(JSONArray args) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isInited = true;
                setUserListener();
                checkAppVersion();
            }
        });
        return "";
    }

    /**
     * String form for the script side: "true" or "false".
     */
    public String isSDKEnabled(JSONArray args) throws JSONException {
        return isSDKEnabled() ? "true" : "false";
    }

    public String login(JSONArray args) throws JSONException {
        login();
        return "";
    }

    /**
     * args[0] is the loginType, and an empty array makes getString throw JSONException. The params
     * are kept in a field rather than passed along, so a deferred login uses the type given most
     * recently.
     */
    public String heXinLogin(JSONArray args) throws JSONException {
        String loginType = args.getString(0);
        heXinLoginParams = new SsjjFNParams();
        heXinLoginParams.put("loginType", loginType);
        heXinLogin();
        return "";
    }

    /**
     * Does nothing until the version check has finished. For channel "4399jm" it does not switch
     * users. Instead it asks the special interface for bind info and forwards it as
     * LoginEvent.SDK_BIND_STATUS. Other channels try these in order: the SDK's switchUser, then
     * the SDK's logout, then a local logout event. Channel "manling" always skips switchUser.
     */
    public String switchUser(JSONArray args) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCheckedVersion) {
                    String channel = FNInfo.getRawFNPTag();

                    if ("4399jm".equals(channel)) {
                        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "4399SenselessAccountSetFunc", null, new SsjjFNListener() {

                            @Override
                            public void onCallback(int code, String info, SsjjFNParams params) {
                                String bindInfo = (String) params.getObj("4399_param_get_bindinfo");
                                UnityUtils.SendLuaEvent("LoginEvent.SDK_BIND_STATUS", bindInfo);
                            }
                        });
                    } else {
                        boolean isSurport = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser);

                        boolean isManLing = "manling".equals(channel);
                        if (isSurport && !isManLing) {
                            SsjjFNSDK.getInstance().switchUser(UnityPlayer.currentActivity);
                        } else {
                            // Reached when switching is unsupported or the channel is manling. If
                            // logout is also unsupported, _onLogout sends the logout event
                            // directly without involving the SDK.
                            isSurport = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout);
                            if (isSurport) {
                                SsjjFNSDK.getInstance().logout(UnityPlayer.currentActivity);
                            } else {
                                _onLogout();
                            }
                        }
                    }
                }
            }
        });
        return "";
    }

    public String setOauth(JSONArray args) throws JSONException {
        // With an empty args array the SDK receives "" as the oauth data. The value is held in a
        // final local so the runnable can capture it.
        final String content = args.length() == 0 ? "" : args.getString(0);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSDK.getInstance().setOauthData(UnityPlayer.currentActivity, content);
            }
        });
        return "";
    }

    /**
     * Expects thirteen positional strings at indices 0 to 12, in the order read below. A shorter
     * array makes getString throw before anything is logged or posted. The caller learns the
     * outcome only through the three pay events.
     */
    public String pay(JSONArray args) throws JSONException {
        final String uid = args.getString(0);
        final String productName = args.getString(1);
        final String productDesc = args.getString(2);
        final String productPrice = args.getString(3);
        final String productCount = args.getString(4);
        final String rate = args.getString(5);
        final String productId = args.getString(6);
        final String coinName = args.getString(7);
        final String callbackInfo = args.getString(8);
        final String serverId = args.getString(9);
        final String roleName = args.getString(10);
        final String roleId = args.getString(11);
        final String level = args.getString(12);

        // The indexed placeholders {0} to {12} follow the same order as the reads above.
        ZLogger.Warning("uid:{0} productName:{1} productDesc:{2} price:{3} productCount:{4} rate:{5} productId:{6} coinName:{7} callbackInfo:{8} serverId:{9} roleName:{10} roleId:{11} level:{12}",
                uid,
                productName,
                productDesc,
                productPrice,
                productCount,
                rate,
                productId,
                coinName,
                callbackInfo,
                serverId,
                roleName,
                roleId,
                level
        );

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNProduct pro = new SsjjFNProduct();
                pro.uid = uid;
                pro.productName = productName;
                pro.productDesc = productDesc;
                pro.price = productPrice;
                pro.productCount = productCount;


                // rate may arrive as a decimal string. "10" parses directly. "10.0" fails
                // Integer.parseInt, goes through Float and gives 10. "7.9" gives 7 because the int
                // cast truncates. A non-numeric rate throws from Float.parseFloat inside the
                // runnable, and the pay call is never reached.
                try {
                    pro.rate = Integer.parseInt(rate);
                } catch (NumberFormatException e) {
                    pro.rate = (int) Float.parseFloat(rate);
                }
                pro.productId = productId;
                pro.coinName = coinName;
                pro.callbackInfo = callbackInfo;
                pro.serverId = serverId;
                pro.roleName = roleName;
                pro.roleId = roleId;
                pro.level = level;

                // Each SDK outcome (success, failure with its message, or cancel) maps to one Lua
                // event.
                SsjjFNSDK.getInstance().pay(UnityPlayer.currentActivity, pro, new SsjjFNPayListener() {
                    @Override
                    public void onSucceed() {
                        UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_PAY_SUCCESSED);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_PAY_FAILED, errorMsg);
                    }

                    @Override
                    public void onCancel() {
                        UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_PAY_CANCEL);
                    }
                });
            }
        });
        return "";
    }

    /**
     * Runs synchronously on the caller's thread and collects device and channel identifiers into
     * one JSON object. ret is assigned only after every put succeeds. If any step throws, the
     * exception is swallowed and the result is "" rather than a partial object.
     */
    public String getFnInfo(JSONArray args) throws JSONException {
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("DeviceId", FNInfo.getDeviceId(UnityPlayer.currentActivity));
            obj.put("DeviceName", FNInfo.getDeviceName());
            obj.put("DeviceType", FNInfo.getDeviceType());
            obj.put("FNChannel", FNInfo.getFNChannel());
            obj.put("FNGid", FNInfo.getFNGid());
            obj.put("FNPid", FNInfo.getFNPid());
            obj.put("FNPTag", FNInfo.getFNPTag());
            obj.put("NetworkName", FNInfo.getNetworkName(UnityPlayer.currentActivity));
            obj.put("RawFNPid", FNInfo.getRawFNPid());
            obj.put("RawFNPTag", FNInfo.getRawFNPTag());
            obj.put("SYChannel", FNInfo.getSYChannel());
            ret = obj.toString();
        } catch (Exception err) {
        }
        return ret;
    }

    public String exit(JSONArray args) throws JSONException {
        exit();
        return "";
    }

    /**
     * Back-key handling. When the platform exit dialog is supported it is used. Otherwise a local
     * AlertDialog asks whether to quit the game, with quit and cancel buttons. Confirming on
     * either path calls exit, and cancelling only closes the dialog.
     */
    public String onKeycodeBack(JSONArray args) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isSurport = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog);

                if (isSurport) {
                    SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {

                        @Override
                        public void onExit() {
                            exit();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    AlertDialog.Builder dlg = new AlertDialog.Builder(UnityPlayer.currentActivity);
                    dlg.setMessage("确定退出游戏吗？");
                    dlg.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            exit();
                        }
                    });
                    dlg.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dlg.show();
                }
            }
        });
        return "";
    }

    /**
     * Only code 0 produces an event. If params is null the bind value is reported as "true";
     * otherwise it is params' bindPhone, with "" as the default.
     */
    public String heXinBindPhone(JSONArray args) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "heXinBindPhone", null, new SsjjFNListener() {

                    @Override
                    public void onCallback(int code, String info, SsjjFNParams params) {
                        if (code == 0) {
                            String bindPhone = params != null ? params.get("bindPhone", "") : "true";
                            UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_HEXIN_BINDPHONE_SUCCESSED, bindPhone);
                        }
                    }
                });
            }
        });
        return "";
    }

    /**
     * Unlike heXinBindPhone, a non-zero code still sends the update event, carrying "false". The
     * script side therefore gets exactly one answer per callback.
     */
    public String heXinHasBindPhone(JSONArray args) throws JSONException {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "heXinHasBindPhone", null, new SsjjFNListener() {

                    @Override
                    public void onCallback(int code, String info, SsjjFNParams params) {
                        if (code == 0) {
                            String bindPhone = params != null ? params.get("bindPhone", "") : "true";
                            UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_HEXIN_BINDPHONE_UPDATE, bindPhone);
                        } else {
                            UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_HEXIN_BINDPHONE_UPDATE, "false");
                        }
                    }
                });
            }
        });
        return "";
    }

    /**
     * Hard-wired to true. start therefore always initializes the SDK, and isSDKEnabled(JSONArray)
     * always answers "true".
     */
    public boolean isSDKEnabled() {
        return true;
    }

    public String getIsDowningApk(JSONArray args) throws JSONException {
        return isDowningApk ? "1" : "0";
    }

    /**
     * Runs on the UI thread. Once the version check is done, the SDK login starts and its result
     * comes back through the listener set in setUserListener. Before that, the request is parked
     * and isHeXinLogin is cleared, so _checkAppVersionOk replays a plain login.
     */
    public void login() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCheckedVersion) {
                    SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
                } else {
                    isHeXinLogin = false;
                    isNeedCallLoginAfterCheckVersion = true;
                }
            }
        });
    }

    /**
     * Same deferral as login, but it sets isHeXinLogin so the replay goes through the special
     * heXinLogin invoke with the stored heXinLoginParams. No listener is passed, so any result has
     * to come through the user listener.
     */
    public void heXinLogin() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCheckedVersion) {
                    SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "heXinLogin", heXinLoginParams, null);
                } else {
                    isHeXinLogin = true;
                    isNeedCallLoginAfterCheckVersion = true;
                }
            }
        });
    }

    /**
     * If initSDK's runnable has already run, closing goes through the SDK's exit flow and the app
     * quits in onCompleted. Otherwise the app quits at once.
     */
    public void exit() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInited) {
                    SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {

                        @Override
                        public void onCompleted() {
                            ActivityUtils.simpleExit();
                        }
                    });
                } else {
                    ActivityUtils.simpleExit();
                }
            }
        });
    }

    /**
     * Every outcome of the check arrives in checkAppVersionListener. The retry dialogs call this
     * method again.
     */
    private void checkAppVersion() {
        SsjjFNSDK.getInstance().checkAndUpdateVersion(UnityPlayer.currentActivity, checkAppVersionListener);
    }

    /**
     * "No new version" and "check failed" both count as done and unblock login. The SD card,
     * network and exception cases each show a retry dialog carrying code 520, 521 or 522. They
     * leave isCheckedVersion false and retry as often as the user presses the button. Loading an
     * update marks a download as in progress. Cancelling a normal update clears that mark and
     * proceeds, while cancelling a forced update exits the game.
     */
    private SsjjFNUpdateListener checkAppVersionListener = new SsjjFNUpdateListener() {
        @Override
        public void onNotNewVersion() {
            _checkAppVersionOk();
        }

        @Override
        public void onNotSDCard() {
            ActivityUtils.showConfirm("提示", "未发现SD卡(520)", "重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkAppVersion();
                }
            });
        }

        @Override
        public void onNetWorkError() {
            ActivityUtils.showConfirm("提示", "检查更新网络错误(521)", "重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkAppVersion();
                }
            });
        }

        @Override
        public void onException(String error) {
            ActivityUtils.showConfirm("提示", "更新异常(522)", "重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkAppVersion();
                }
            });
        }

        @Override
        public void onCheckVersionFailure() {
            _checkAppVersionOk();
        }

        @Override
        public void onNormalUpdateLoading() {
            _changeIsDowningApk(true);
        }

        @Override
        public void onForceUpdateLoading() {
            _changeIsDowningApk(true);
        }

        @Override
        public void onCancelNormalUpdate() {
            _changeIsDowningApk(false);
            _checkAppVersionOk();
        }

        @Override
        public void onCancelForceUpdate() {
            exit();
        }
    };

    /**
     * The flag is set first and then pushed to the script side as "1" or "0" through
     * NCallCheckUpdateDownload. If that call throws, the error is ignored and the flag stays as
     * set.
     */
    private void _changeIsDowningApk(boolean value) {
        isDowningApk = value;
        try {
            UnityUtils.call("NCallCheckUpdateDownload", isDowningApk ? "1" : "0");
        } catch (Exception err) {
        }
    }

    /**
     * isCheckedVersion is set before the replay. Because of that, the replayed login or heXinLogin
     * goes straight to the SDK instead of being parked again.
     */
    private void _checkAppVersionOk() {
        isCheckedVersion = true;
        if (isNeedCallLoginAfterCheckVersion) {
            if (isHeXinLogin) {
                heXinLogin();
            } else {
                login();
            }
        }
    }

    /**
     * Each login outcome is sent as EVENT_SDK_MANAGER_LOGIN with a JSON object holding name, uid,
     * ext and errorMsg. On success errorMsg is empty, while failure and cancel leave name and uid
     * empty. A switch of user uses the same shape under its own event. If building the JSON
     * throws, the literal placeholder string is sent instead.
     */
    private void setUserListener() {
        SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
            @Override
            public void onLoginSucceed(SsjjFNUser user) {
                String loginJsonStr = "loginFailed + jsonException";
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("name", user.name);
                    obj.put("uid", user.uid);
                    obj.put("ext", user.ext);
                    obj.put("errorMsg", "");

                    loginJsonStr = obj.toString();
                } catch (Exception e) {
                }

                UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_LOGIN, loginJsonStr);
            }

            @Override
            public void onSwitchUser(SsjjFNUser user) {
                String switchJsonStr = "loginFailed + jsonException";
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("name", user.name);
                    obj.put("uid", user.uid);
                    obj.put("ext", user.ext);
                    obj.put("errorMsg", "");

                    switchJsonStr = obj.toString();
                } catch (Exception e) {
                }

                UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_SWITCH_USER, switchJsonStr);
            }

            @Override
            public void onLoginFailed(String msg) {
                // A null SDK message becomes the text "null" so the concatenation below stays
                // readable.
                if (msg == null) {
                    msg = "null";
                }

                // On failure, ext is the device id and the message joined by a space. For example,
                // with no id available and msg "timeout", ext is "null timeout". Any error while
                // reading the id, such as a missing phone-state permission, leaves "null".
                String deviceid = "null";
                try {
                    TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Activity.TELEPHONY_SERVICE);
                    deviceid = tm.getDeviceId();
                    if (deviceid == null) {
                        deviceid = "null";
                    }
                } catch (Exception err) {
                }

                String ext = deviceid + " " + msg;
                String loginJsonStr = "loginFailed + jsonException";
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("name", "");
                    obj.put("uid", "");
                    obj.put("ext", ext);
                    obj.put("errorMsg", "登陆失败");

                    loginJsonStr = obj.toString();
                } catch (Exception e) {
                }

                UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_LOGIN, loginJsonStr);
            }

            @Override
            public void onLoginCancel() {
                // 取消登陆
                String loginJsonStr = "loginFailed + jsonException";
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("name", "");
                    obj.put("uid", "");
                    obj.put("ext", "");
                    obj.put("errorMsg", "登陆已取消");

                    loginJsonStr = obj.toString();
                } catch (Exception e) {
                }

                UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_LOGIN, loginJsonStr);
            }

            @Override
            public void onLogout() {
                _onLogout();
            }

            @Override
            public void onLogoutException(String msg) {
                ActivityUtils.toast("logout异常");
            }
        });

    }

    /**
     * Sends EVENT_SDK_MANAGER_LOGOUT with all four fields empty. It is called from the listener's
     * onLogout and from switchUser when the SDK offers neither switching nor logout.
     */
    private void _onLogout() {
        String logoutJsonStr = "loginFailed + jsonException";
        try {
            JSONObject obj = new JSONObject();
            obj.put("name", "");
            obj.put("uid", "");
            obj.put("ext", "");
            obj.put("errorMsg", "");

            logoutJsonStr = obj.toString();
        } catch (Exception e) {
        }

        // logout
        UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_LOGOUT, logoutJsonStr);
    }

    // 获取状态栏高度
    public String getStatusBarHeight(JSONArray args) throws JSONException {
        // Calls invoke on the caller's thread and serializes obj after invoke returns. Fields
        // appear only if the callback filled them before that point, and null params leave "{}".
        final JSONObject obj = new JSONObject();
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "getStatusBarHeight", null, new SsjjFNListener() {

            @Override
            public void onCallback(int code, String info, SsjjFNParams params) {
                if (params != null) {
                    try {
                        obj.put("direction", params.get("direction"));
                        obj.put("statusBarHeight", params.get("statusBarHeight"));
                    } catch (Exception err) {
                    }
                }
            }
        });
        return obj.toString();
    }

    // 获取刘海信息
    public String getCutoutSize(JSONArray args) throws JSONException {
        // Same pattern as getStatusBarHeight, but it copies the cutout's direction, width, height,
        // left and top plus the screen size.
        final JSONObject obj = new JSONObject();
        SsjjFNSDK.getInstance().invoke(UnityPlayer.currentActivity, "getCutoutSize", null, new SsjjFNListener() {

            @Override
            public void onCallback(int code, String info, SsjjFNParams params) {
                if (params != null) {
                    try {
                        obj.put("direction", params.get("direction"));
                        obj.put("width", params.get("width"));
                        obj.put("height", params.get("height"));
                        obj.put("left", params.get("left"));
                        obj.put("top", params.get("top"));
                        obj.put("screenWidth",params.get("screenWidth"));
                        obj.put("screenHeight", params.get("screenHeight"));
                    } catch (Exception err) {
                    }
                }
            }
        });
        return obj.toString();
    }

    // 游客绑定
    public String bindTempAccount(JSONArray args) throws JSONException {
        // Code 1 sends the bind-success event with the bound username under userName. Code 0 sends
        // bind-failed, and any other code sends nothing. The method itself returns "" at once.
        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_bindTempAccount", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams params) {
                if (code == 1) {
                    params.get("hw_param_bind_username");
                    params.get("hw_param_bind_timestamp");
                    params.get("hw_param_bind_suid");
                    params.get("hw_param_bind_suidSignStr");
                    // 绑定成功
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("userName", params.get("hw_param_bind_username"));
                    } catch (Exception e) {
                    }
                    UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_BIND_SUCCESSED, obj.toString());
                } else if (code == 0) {
                    // 绑定失败
                    UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_BIND_FAILED);
                }
            }
        });
        return "";
    }

    // 获取firebaseToken
    public String getFirebaseToken(JSONArray args) throws JSONException {
        SsjjFNParams params = new SsjjFNParams();
        // Code 1 sends the returned token. Any other code sends an empty string, so each callback
        // produces exactly one token event.
        SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "hw_api_getFirebaseToken", params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams params) {
                Object token = "";
                if (code == 1) {
                    token = params.get("hw_param_firebaseToken");
                }
                UnityUtils.SendLuaEvent(NativeDefine.EVENT_SDK_MANAGER_GET_FIREBASETOKEN, token);
            }
        });
        return "";
    }
}
