package com.welvaren.sdk.third.vk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.vk.sdk.VKSdk;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.third.ThirdSdkControlCenter;
import com.welvaren.sdk.third.fb.FacebookEntry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The game's Activity as a host app has it: its results go to the SDK's Facebook and VK entries. */
public class SocialHost extends Activity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookEntry.getInstance().onActivityResult(requestCode, resultCode, data);
        VkEntry.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** A started host with the SDK set up from the app's settings, nobody signed in to VK or Facebook. */
    public static SocialHost start() {
        SocialHost host = Robolectric.buildActivity(SocialHost.class).setup().get();
        WelvarenSDK.init(host);
        ThirdSdkControlCenter.setup(host, false);
        VKSdk.logout();
        AccessToken.setCurrentAccessToken(null);
        return host;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until a dialog that asks the user is up (HTTP answers arrive some time later). */
    public static AlertDialog dialog() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) return (AlertDialog) d;
            Thread.sleep(50);
        }
        throw new IllegalStateException("no dialog");
    }

    /** Presses a button of that dialog (a share dialog's "Send"/"Post" or "Cancel"). */
    public static void press(int which) throws InterruptedException {
        dialog().getButton(which).performClick();
        idle();
    }

    /** The web page of the newest dialog. */
    public static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
