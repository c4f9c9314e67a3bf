package com.welvaren.sdk.base.social.fb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welvaren.sdk.ManifestConfig;
import com.welvaren.sdk.util.SdkLog;

/** Opens the game's Facebook page (meta-data com.welvaren.facebook.page) to like it or reach customer service. */
public class ShareAndLike {
    public static void showLikePage(Activity activity, String title) {
        String url = ManifestConfig.getString(activity, "com.welvaren.facebook.page");
        if (SdkLog.isEmpty(url)) {
            SdkLog.warn("ShareAndLike", "no com.welvaren.facebook.page set");
            return;
        }
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
    }
}
