/*
 * Drives the IronSource SDK for rewarded video. It starts the SDK with an app key read from the
 * manifest config, shows a video for a placement, and forwards activity pause and resume. The
 * Activity given to init is kept for those lifecycle calls, which run only once the SDK has been
 * started. Each show registers a fresh RewardedVideoListenerAdapter before checking availability,
 * so events reach the listener of the latest call.
 */
package com.welvaren.sdk.third.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.ManifestConfig;
import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.third.api.ThirdAdSdk;
import com.welvaren.sdk.util.SdkLog;

/**
 * @Description IronSource广告sdk 实现
 */
class IronsourceAdImpl implements ThirdAdSdk {

	private boolean initialized = false;

	private Activity activity = null;

	@Override
	public boolean hasLib() {
		boolean result = false;
		try {
			// Looking the class up by name lets the SDK run without the IronSource library on the
			// classpath; a missing class is logged and yields false.
			Class.forName("com.ironsource.mediationsdk.IronSource");
			result = true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean init(Context context, SsjjHaiWaiParams params) {
		// The cast requires an Activity, and that same instance later drives onResume and onPause.
		activity = (Activity) context;
		String appKey = ManifestConfig.getValue(context, "com.welvaren.ironsource.appkey");
		// TextUtils.isEmpty covers both a null and an empty key, and in either case the SDK is not
		// started.
		if (!TextUtils.isEmpty(appKey)) {
			IronSource.init(activity, appKey);
			initialized = true;
		} else {
			SdkLog.warn("IronsourceAdImpl", "ironsource appkey 为空");
		}

		return false;
	}

	public void showRewardedVideo(final String placement, final String rewardTag, final SsjjHaiWaiListener listener) {
		IronSource.setRewardedVideoListener(new RewardedVideoListenerAdapter(this, placement, rewardTag, listener));
		boolean available = IronSource.isRewardedVideoAvailable();
		if (available) {
			IronSource.showRewardedVideo(placement);
		} else {
			SdkLog.warn("IronsourceAdImpl", "广告未加载在完成");
			if (listener != null) {
				listener.onCallback(1, SdkLocalizer.getString("失败"), null);
			}
		}
	}

	public boolean isRewardedVideoReady() {
		return IronSource.isRewardedVideoAvailable();
	}

	public void resumeAds() {
		if (initialized && activity != null) {
			IronSource.onResume(activity);
		}
	}

	public void pauseAds() {
		if (initialized && activity != null) {
			IronSource.onPause(activity);
		}
	}
}
