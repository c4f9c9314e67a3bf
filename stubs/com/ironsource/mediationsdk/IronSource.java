/**
 * Stand-in for the IronSource mediation SDK's rewarded video: a video is available once init ran with
 * an app key and the activity is resumed; showing it shows nothing and reports it watched to the end
 * (opened, rewarded, closed). Calls are printed and kept.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

public class IronSource {

    /** Every call as text, oldest first. */
    public static final List<String> events = new ArrayList<String>();

    private static String appKey;
    private static boolean paused;
    private static RewardedVideoListener listener;

    private static void log(String line) {
        synchronized (events) {
            events.add(line);
        }
        System.out.println("[IronSource] " + line);
    }

    public static void init(Activity activity, String key) {
        appKey = key;
        paused = false;
        log("init " + key);
        if (listener != null) {
            listener.onRewardedVideoAvailabilityChanged(true);
        }
    }

    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static boolean isRewardedVideoAvailable() {
        return appKey != null && !paused;
    }

    public static void showRewardedVideo(String placementName) {
        log("showRewardedVideo " + placementName);
        if (listener == null) {
            return;
        }
        if (!isRewardedVideoAvailable()) {
            listener.onRewardedVideoAdShowFailed(new IronSourceError("No ads to show"));
            return;
        }
        Placement placement = new Placement(placementName);
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdStarted();
        listener.onRewardedVideoAdEnded();
        listener.onRewardedVideoAdRewarded(placement);
        listener.onRewardedVideoAdClosed();
    }

    public static void onResume(Activity activity) {
        paused = false;
        log("onResume");
    }

    public static void onPause(Activity activity) {
        paused = true;
        log("onPause");
    }
}
