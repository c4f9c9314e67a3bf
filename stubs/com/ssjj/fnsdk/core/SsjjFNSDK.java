/**
 * Stand-in for the FN channel SDK's facade: it hands each call to the game SDK (com.welvaren) that
 * does the work; login, switch and logout outcomes go to the one user listener. The version check asks
 * the game server (its update/latest answer) and shows the update dialog for a newer version.
 */
package com.ssjj.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.ssjj.fnsdk.core.entity.SsjjFNProduct;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;
import com.unity3d.player.UnityPlayer;
import com.welvaren.net.DialogError;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.ManifestConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.config.MediaTracker;
import com.welvaren.sdk.payment.PaySdkEntry;
import com.welvaren.sdk.third.ThirdSdkControlCenter;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.third.ironsource.IronsourceEntry;
import com.welvaren.sdk.third.vk.VkEntry;
import com.welvaren.sdk.util.common.device.DeviceUtils;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpRequest;

import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SsjjFNSDK {

    private static SsjjFNSDK instance;

    private Activity activity;
    private SsjjFNUserListener userListener;

    public static synchronized SsjjFNSDK getInstance() {
        if (instance == null) {
            instance = new SsjjFNSDK();
        }
        return instance;
    }

    /** The game Activity; the game SDK is set up once for each new one. */
    synchronized Activity ready(Activity act) {
        if (act == null) {
            act = activity != null ? activity : UnityPlayer.currentActivity;
        }
        if (act != activity) {
            activity = act;
            WelvarenSDK.init(act);
            ThirdSdkControlCenter.setup(act, false);
            MediaTracker.getInstance().init(act);
        }
        return act;
    }

    /** Sign-in answers of Google, Facebook and VK come back as Activity results. */
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        GoogleEntry.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookEntry.getInstance().onActivityResult(requestCode, resultCode, data);
        VkEntry.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onPause(Activity act) {
        IronsourceEntry.getInstance().onPause();
    }

    public void onResume(Activity act) {
        IronsourceEntry.getInstance().onResume();
    }

    public void setUserListener(SsjjFNUserListener listener) {
        userListener = listener;
    }

    /** Asks the update server for the latest version; a newer one shows the update dialog. Every outcome comes on the main thread. */
    public void checkAndUpdateVersion(Activity act, final SsjjFNUpdateListener listener) {
        final Activity game = ready(act);
        if (!ManifestConfig.isNetworkAvailable(game, false)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onNetWorkError();
                }
            });
            return;
        }
        new HttpUtils().send(HttpRequest.HttpMethod.GET, ApiConfig.baseUrl + "update/latest", new RequestParams(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> answer) {
                int newest, own;
                boolean force;
                String apkUrl;
                try {
                    JSONObject latest = new JSONObject(answer.result).getJSONObject("content");
                    newest = latest.getInt("versionCode");
                    force = latest.getBoolean("force");
                    apkUrl = latest.getString("apkUrl");
                    own = Integer.parseInt(DeviceUtils.getVersionCodeString(game));
                } catch (Exception e) {
                    listener.onException(String.valueOf(e.getMessage()));
                    return;
                }
                if (newest <= own) {
                    listener.onNotNewVersion();
                } else {
                    showUpdate(game, force, apkUrl, listener);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                listener.onCheckVersionFailure();
            }
        });
    }

    /** The update dialog: "update" fetches the APK into the app's external files; the other button declines. */
    private void showUpdate(final Activity game, final boolean force, final String apkUrl, final SsjjFNUpdateListener listener) {
        new AlertDialog.Builder(game).setTitle("發現新版本").setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            listener.onNotSDCard();
                            return;
                        }
                        if (force) {
                            listener.onForceUpdateLoading();
                        } else {
                            listener.onNormalUpdateLoading();
                        }
                        String target = new File(game.getExternalFilesDir(null), "update.apk").getPath();
                        new HttpUtils().download(apkUrl, target, false, false, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> answer) {
                                Log.i("FNSDK", "update downloaded: " + answer.result);
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                Log.w("FNSDK", "update download failed: " + msg);
                            }
                        });
                    }
                })
                .setNegativeButton(force ? "退出" : "稍後", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (force) {
                            listener.onCancelForceUpdate();
                        } else {
                            listener.onCancelNormalUpdate();
                        }
                    }
                }).show();
    }

    public boolean isSurportFunc(String tag) {
        return Arrays.asList(SsjjFNTag.FUNC_switchUser, SsjjFNTag.FUNC_logout).contains(tag);
    }

    public void login(Activity act) {
        LoginManager.getInstance().login(ready(act), userResult(false));
    }

    public void switchUser(Activity act) {
        LoginManager.getInstance().switchUser(ready(act), userResult(true));
    }

    public void logout(Activity act) {
        LoginManager.getInstance().logout(ready(act), new WelvarenLogoutListener() {
            @Override
            public void onLogout() {
                userListener.onLogout();
            }
        });
    }

    private WelvarenDialogListener userResult(final boolean switching) {
        return new WelvarenDialogListener() {
            @Override
            public void onComplete(Bundle values) {
                SsjjFNUser user = new SsjjFNUser();
                user.name = values.getString("username");
                user.uid = values.getString("suid");
                Map<String, Object> ext = new HashMap<String, Object>();
                for (String key : values.keySet()) {
                    ext.put(key, values.get(key));
                }
                user.ext = new JSONObject(ext).toString();
                if (switching) {
                    userListener.onSwitchUser(user);
                } else {
                    userListener.onLoginSucceed(user);
                }
            }

            @Override
            public void onWelvarenException(WelvarenException e) {
                userListener.onLoginFailed(e.getMessage());
            }

            @Override
            public void onError(DialogError e) {
                userListener.onLoginFailed(e.getMessage());
            }

            @Override
            public void onCancel() {
                userListener.onLoginCancel();
            }
        };
    }

    public void pay(Activity act, SsjjFNProduct product, final SsjjFNPayListener listener) {
        WelvarenTradeInfo info = new WelvarenTradeInfo();
        info.money = product.price;
        info.productId = product.productId;
        info.productName = product.productName;
        PaySdkEntry.setOrder(info, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
                if (code == 0) {
                    listener.onSucceed();
                } else if (code == 2) {
                    listener.onCancel();
                } else {
                    listener.onFailed(msg);
                }
            }
        });
        // The player picks the area and channel in the pay centre, or closes it. Its settings come
        // with the login.
        if (PaySdkEntry.isPayAvailable()) {
            PaySdkEntry.showPayCenter(ready(act));
        } else {
            listener.onFailed("pay not available");
        }
    }

    /** This channel has no exit dialog of its own (isSurportFunc says so), so nothing is shown. */
    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
    }

    public void exit(SsjjFNExitListener listener) {
        MediaTracker.getInstance().release();
        listener.onCompleted();
    }

    /** The game SDK takes no OAuth data from the game; it is only logged. */
    public void setOauthData(Activity act, String data) {
        Log.i("FNSDK", "setOauthData " + data);
    }

    /** Login and register are already logged by the game SDK when the login finishes. */
    public void logLoginFinish(String suid) {
    }

    public void logSelectServer(String roleLevel, String roleName, String serverId) {
        MediaTracker.getInstance().logSelectServer(ready(null), serverId);
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        MediaTracker.getInstance().logCreateRole(ready(null), roleId);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        Activity act = ready(null);
        MediaTracker.getInstance().logRoleRetention(act, roleId);
        MediaTracker.getInstance().startGameTimeTracking(act);
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        MediaTracker.getInstance().logRoleLevelUp(ready(null), roleLevel);
    }

    /** Window facts, answered at once: "getStatusBarHeight" and "getCutoutSize". */
    public void invoke(Activity act, String api, SsjjFNParams params, SsjjFNListener listener) {
        WindowInsets insets = Build.VERSION.SDK_INT >= 23 ? act.getWindow().getDecorView().getRootWindowInsets() : null;
        SsjjFNParams out = new SsjjFNParams();
        out.put("direction", String.valueOf(act.getWindowManager().getDefaultDisplay().getRotation()));
        if ("getStatusBarHeight".equals(api)) {
            out.put("statusBarHeight", String.valueOf(insets == null ? 0 : insets.getSystemWindowInsetTop()));
        } else if ("getCutoutSize".equals(api)) {
            DisplayCutout cutout = insets == null || Build.VERSION.SDK_INT < 28 ? null : insets.getDisplayCutout();
            Rect r = cutout == null || cutout.getBoundingRects().isEmpty() ? new Rect() : cutout.getBoundingRects().get(0);
            DisplayMetrics dm = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            out.put("width", String.valueOf(r.width()));
            out.put("height", String.valueOf(r.height()));
            out.put("left", String.valueOf(r.left));
            out.put("top", String.valueOf(r.top));
            out.put("screenWidth", String.valueOf(dm.widthPixels));
            out.put("screenHeight", String.valueOf(dm.heightPixels));
        }
        listener.onCallback(1, api, out);
    }
}
