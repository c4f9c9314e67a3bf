/*
 * Receives IronSource rewarded video events for one show request. Two of them become
 * SsjjHaiWaiListener callbacks: a reward gives code 0, and a failed show gives code 1 with the
 * SDK's message. All other events are ignored.
 */
package com.welvaren.sdk.third.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;

/**
 * @Description IronSource广告sdk 广告回调对象
 */
class RewardedVideoListenerAdapter implements RewardedVideoListener {

	final IronsourceAdImpl adapter;
	final String placement;
	final String rewardTag;
	final SsjjHaiWaiListener callback;

	RewardedVideoListenerAdapter(IronsourceAdImpl adapter, String placement, String rewardTag, SsjjHaiWaiListener callback) {
		this.adapter = adapter;
		this.placement = placement;
		this.rewardTag = rewardTag;
		this.callback = callback;
	}

	@Override
	public void onRewardedVideoAdRewarded(Placement rewarded) {
		// The params carry the placement and reward tag given when the video was requested, not
		// values read from the Placement argument; with no callback, nothing is sent.
		if (callback != null) {
			SsjjHaiWaiParams params = new SsjjHaiWaiParams();
			params.add("placement", placement);
			params.add("rewardTag", rewardTag);
			callback.onCallback(0, "", params);
		}
	}

	@Override
	public void onRewardedVideoAdShowFailed(IronSourceError error) {
		if (callback != null) {
			callback.onCallback(1, error.getErrorMessage(), null);
		}
	}

	@Override
	public void onRewardedVideoAdOpened() {
	}

	@Override
	public void onRewardedVideoAdClosed() {
	}

	@Override
	public void onRewardedVideoAvailabilityChanged(boolean available) {
	}

	@Override
	public void onRewardedVideoAdStarted() {
	}

	@Override
	public void onRewardedVideoAdEnded() {
	}

	@Override
	public void onRewardedVideoAdClicked(Placement placement) {
	}
}
