/*
 * Singleton entry that exposes IronSource rewarded video to the rest of the SDK through one
 * IronsourceAdImpl. Every public call first checks isAdvertiseEnabled. When the library is absent,
 * the SDK entry is disabled or the advertise function is off, calls do nothing and availability
 * reads false. Setup happens in initAdvertise with an Activity, not in init(Context).
 */
package com.welvaren.sdk.third.ironsource;

import android.app.Activity;
import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.util.SdkLog;

/**
 * @Description 第三方广告sdk入口：IronSource
 */
public class IronsourceEntry extends ThirdSdkEntry {

	private static IronsourceEntry instance = null;

	private final IronsourceAdImpl adapter;

	private final boolean libAvailable;

	private IronsourceEntry() {
		adapter = new IronsourceAdImpl();
		// Library presence is probed once here and cached for the life of the singleton.
		libAvailable = adapter.hasLib();
	}

	public static IronsourceEntry getInstance() {
		if (instance == null) {
			synchronized (IronsourceEntry.class) {
				if (instance == null) {
					instance = new IronsourceEntry();
				}
			}
		}
		return instance;
	}

	/* 判断广告sdk是否可用 */
	private boolean isAdvertiseEnabled() {
		// sdkInfo is cast to IronsourceSdkState, whose isUseAdvertise is filled in by its
		// refreshState.
		return libAvailable && sdkInfo.enabled && ((IronsourceSdkState) sdkInfo).isUseAdvertise;
	}

	@Override
	public void init(Context context) {
	}

	/**
	 * 广告sdk初始化
	 * 
	 * @param activity
	 */
	public void initAdvertise(Activity activity) {
		if (isAdvertiseEnabled()) {
			boolean isInitOk = adapter.init(activity, null);
			if (isInitOk) {
				SdkLog.info("IronsourceEntry", "ironsource初始化成功");
			} else {
				SdkLog.info("IronsourceEntry", "ironsource初始化失败");
			}
		}
	}

	/**
	 * 是否有广告可用
	 * 
	 * @return
	 */
	public boolean isRewardedVideoAvailable() {
		return isAdvertiseEnabled() ? adapter.isRewardedVideoReady() : false;
	}

	/**
	 * 展示视频广告
	 * 
	 * @param placement
	 * @param rewardTag
	 * @param listener
	 */
	public void showRewardedVideoAd(String placement, String rewardTag, SsjjHaiWaiListener listener) {
		// When advertising is disabled the listener is never called, so a caller waiting on it
		// gets no answer.
		if (isAdvertiseEnabled()) {
			adapter.showRewardedVideo(placement, rewardTag, listener);
		}
	}

	/**
	 * Activity - onPause()回调
	 */
	public void onPause() {
		if (isAdvertiseEnabled()) {
			adapter.pauseAds();
		}
	}

	/**
	 * Activity - onResume()回调
	 */
	public void onResume() {
		if (isAdvertiseEnabled()) {
			adapter.resumeAds();
		}
	}
}
