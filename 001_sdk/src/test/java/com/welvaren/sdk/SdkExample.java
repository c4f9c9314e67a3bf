/*
 * Drives SDK calls one after another on a SocialHost activity while GameServer runs, and prints
 * each result as "[example] call -> result". The listener, social and friends helpers turn the
 * SDK's callbacks into such lines. answer taps the positive button of the dialog SocialHost holds,
 * then idles it. Order matters: the login must set suid before the role share, and a friends call
 * must store lastFriend before invite and getUserInfo read it. The utility calls run last, then
 * GameServer stops.
 */
package com.welvaren.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.permission.PermissionHelper;
import com.welvaren.sdk.base.permission.StorageDirUtil;
import com.welvaren.sdk.base.social.vk.VKShare;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.ironsource.IronsourceEntry;
import com.welvaren.sdk.third.vk.SocialHost;
import com.welvaren.sdk.third.vk.VkEntry;
import com.welvaren.sdk.util.common.device.DeviceUtils;
import com.welvaren.sdk.util.common.image.BitmapUtils;
import com.welvaren.sdk.util.common.intent.IntentUtils;
import com.welvaren.sdk.util.common.log.LogUtils;
import com.welvaren.sdk.util.common.storage.StorageFile;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

import java.io.File;

/**
 * Example program (not a test): the SDK's own calls that the game side does not reach, each printed with what
 * it gives back. A dialog that asks the user is answered as a user would. Run with
 * {@code mvn -o -q -B -f build/app/pom.xml -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false test}.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    /**
     * This is the same address ManifestConfigTest expects as ApiConfig.baseUrl; the share image
     * and link addresses are built on it.
     */
    private static final String BASE = "http://127.0.0.1:18080/";
    /**
     * Set by the friends callback to the first friend's id, then read by invite and getUserInfo in
     * run.
     */
    private static String lastFriend;

    static void print(String call, Object result) {
        System.out.println("[example] " + call + " -> " + result);
    }

    /** Prints the code, the message and the named values of a result. */
    static SsjjHaiWaiListener listener(final String call, final String... keys) {
        return new SsjjHaiWaiListener() {
            public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
                StringBuilder values = new StringBuilder();
                for (String key : keys) {
                    // A null params prints null for every key instead of failing.
                    values.append(" ").append(key).append("=").append(params == null ? null : params.getObj(key));
                }
                print(call, "code " + code + " \"" + msg + "\"" + values);
            }
        };
    }

    static WelvarenSocialCallback social(final String call) {
        return new WelvarenSocialCallback() {
            public void onSuccess() { print(call, "onSuccess"); }
            public void onCancel() { print(call, "onCancel"); }
            public void onFail(String msg) { print(call, "onFail " + msg); }
        };
    }

    static WelvarenVKGetFriendsCallback friends(final String call) {
        return new WelvarenVKGetFriendsCallback() {
            public void onSuccess(JSONArray list) {
                // Expects at least one friend in the list; the id is kept as text here and parsed
                // as a number later.
                lastFriend = list.optJSONObject(0).optString("id");
                print(call, list.length() + " friends " + list);
            }
            public void onFail(String msg) { print(call, "onFail " + msg); }
        };
    }

    /**
     * Prints the shown dialog's title and message, then clicks its positive button. The button
     * argument is only the label that gets printed. The idle afterwards lets the work posted by
     * the click run before the next call starts.
     */
    static void answer(String button) throws InterruptedException {
        AlertDialog d = SocialHost.dialog();
        print("  dialog \"" + shadowOf(d).getTitle() + "\"", shadowOf(d).getMessage() + " ... user taps " + button);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SocialHost.idle();
    }

    @Test
    public void run() throws Exception {
        GameServer.start();
        SocialHost host = SocialHost.start();

        // VK sharing
        VKShare.getInstance().shareToVK(host, "Zero", "Come and play Zero", BASE + "share/zero.png", BASE + "s/zero");
        // Robolectric draws nothing, so the share page is read as the last address loaded into the
        // WebView inside the latest dialog.
        print("VKShare.shareToVK(title, description, image, link): share page",
                shadowOf(SocialHost.webView(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getLastLoadedUrl());
        VKShare.getInstance().shareToVK(host, BASE + "s/zero", "Zero", BASE + "share/zero.png", "Come and play Zero",
                listener("VKShare.shareToVK(link, title, image, text, listener)", "postId"));
        answer("Send");

        // VK promotion share: the game server makes the link for the signed-in player's role
        LoginManager.getInstance().login(host, null);
        SocialHost.idle();
        // Waits up to 100 rounds of 50 ms, about 5 seconds, for the login to set suid, idling
        // SocialHost each round so that posted work can run.
        for (int i = 0; i < 100 && LoginManager.getInstance().getUserInfo().suid == null; i++) {
            Thread.sleep(50);
            SocialHost.idle();
        }
        print("LoginManager.login: signed-in player", LoginManager.getInstance().getUserInfo().suid);
        SsjjHaiWaiParams role = new SsjjHaiWaiParams();
        role.add("roleId", "r7");
        role.add("roleName", "Hero");
        role.add("roleLevel", "12");
        role.add("serverName", "S1");
        role.add("imageUrl", BASE + "share/hero.png");
        VKShare.getInstance().shareToVK(host, role, listener("VKShare.shareToVK(role params, listener)", "postId"));
        answer("Send");

        // VK friends, invite, request, group, user info
        VkEntry vk = VkEntry.getInstance();
        vk.getFriendsInstall(host, friends("VkEntry.getFriendsInstall"));
        vk.getFriendsUnInstall(host, friends("VkEntry.getFriendsUnInstall"));
        // Integer.valueOf needs lastFriend to hold an all-digit id, which the friends callbacks
        // just above set.
        vk.invite(host, Integer.valueOf(lastFriend), social("VkEntry.invite(" + lastFriend + ")"));
        vk.request(host, null, social("VkEntry.request(null)"));
        vk.joinGroup(host, 42, "zero_game", listener("VkEntry.joinGroup(42)", "isMember"));
        vk.getUserInfo(host, lastFriend, listener("VkEntry.getUserInfo(" + lastFriend + ")", "userInfo"));

        // Facebook sharing (signs in to Facebook first)
        FBShareDoc doc = new FBShareDoc();
        doc.link = BASE + "s/zero";
        FacebookEntry.getInstance().shareToFB(host, doc, social("FacebookEntry.shareToFB"));
        answer("Post");

        // rewarded video
        IronsourceEntry ads = IronsourceEntry.getInstance();
        ads.initAdvertise(host);
        // Read right after initAdvertise and before any ad has been shown.
        print("IronsourceEntry.isRewardedVideoAvailable", ads.isRewardedVideoAvailable());
        ads.showRewardedVideoAd("DefaultRewardedVideo", "reward-1", listener("IronsourceEntry.showRewardedVideoAd", "placement", "rewardTag"));

        // permissions: the request goes through the SDK's proxy Activity; the user allows it
        PermissionHelper.requestPermissions(host, Manifest.permission.RECORD_AUDIO, "Voice chat needs the microphone",
                listener("PermissionHelper.requestPermissions(RECORD_AUDIO)", "key_grant_permission", "key_deny_permission"));
        // The permission request starts the SDK's proxy activity; a null intent, or one without a
        // component, means nothing was started, and the grant steps are skipped.
        Intent proxy = shadowOf(host).getNextStartedActivity();
        if (proxy != null && proxy.getComponent() != null) {
            // Building SdkActivity from the captured intent runs it as if the system had started
            // it, with the asked permissions in its extras.
            SdkActivity p = Robolectric.buildActivity(SdkActivity.class, proxy).setup().get();
            String[] asked = proxy.getStringArrayExtra(SdkActivity.EXTRA_PERMISSIONS);
            // Granting the permissions in the shadow application first makes later permission
            // checks agree with the result passed next.
            shadowOf(host.getApplication()).grantPermissions(asked);
            // One grant entry answers the single RECORD_AUDIO permission asked above.
            p.onRequestPermissionsResult(8, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        }

        // storage, images, device
        print("StorageDirUtil.getStorageDir", StorageDirUtil.getStorageDir(host));
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        new File(root, "Pictures/zero").mkdirs();
        // Prints the path StorageFile gives for a file under the storage root.
        print("StorageFile(<root>/zero/shot.png).getAbsolutePath", new StorageFile(host, root + "/zero/shot.png").getAbsolutePath());
        // A path inside this app's own external files folder; its parent folders are made before
        // StorageFile is given the path.
        String appFile = root + "/Android/data/" + host.getPackageName() + "/files/demo.png";
        new File(appFile).getParentFile().mkdirs();
        print("StorageFile(" + appFile + ").getUri", new StorageFile(host, appFile).getUri());
        // ARGB_8888 takes 4 bytes per pixel, so 400 × 300 pixels hold 480,000 bytes, about 469 KB,
        // far above the 50 KB asked of compressToSize.
        Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        print("BitmapUtils.getBitmapSize(400x300, KB)", BitmapUtils.getBitmapSize(bmp, 2));
        Bitmap small = BitmapUtils.compressToSize(bmp, 50);
        print("BitmapUtils.compressToSize(400x300, 50 KB)", small.getWidth() + "x" + small.getHeight() + ", " + BitmapUtils.getBitmapSize(small, 2) + " KB");
        print("BitmapUtils.saveBitmapToCache", BitmapUtils.saveBitmapToCache(host, small));
        print("DeviceUtils.getSdkInt", DeviceUtils.getSdkInt());
        print("DeviceUtils.getTargetSdkVersion", DeviceUtils.getTargetSdkVersion(host));
        print("DeviceUtils.getLanguage / getCountry", DeviceUtils.getLanguage(host) + " / " + DeviceUtils.getCountry(host));
        print("DeviceUtils.getFirstInstallTime", DeviceUtils.getFirstInstallTime(host));
        // Java evaluates the concatenation left to right, so openAppUri runs before
        // getNextStartedActivity reads what it started.
        print("IntentUtils.openAppUri(zero://, fallback)", IntentUtils.openAppUri(host,
                "intent://x#Intent;scheme=zero;S.browser_fallback_url=https%3A%2F%2Fexample.org;end") + ", opened "
                + shadowOf(host).getNextStartedActivity());
        print("LogUtils.loadDebugConfig", LogUtils.loadDebugConfig(host));
        GameServer.stop();
    }
}
