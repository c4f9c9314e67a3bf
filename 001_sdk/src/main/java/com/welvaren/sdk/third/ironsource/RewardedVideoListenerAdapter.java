package com.welvaren.sdk.third.ironsource;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.welvaren.net.SsjjHaiWaiListener;

/**
 * @Description IronSource广告sdk 广告回调对象
 */
class RewardedVideoListenerAdapter implements RewardedVideoListener {

	final IronsourceAdImpl adapter;
	final String placement;
	final String rewardTag;
	final SsjjHaiWaiListener callback;

	/**
	 * One instance per show request, binding its placement, reward tag and caller callback to
	 * IronSource's rewarded video events.
	 */
	RewardedVideoListenerAdapter(IronsourceAdImpl adapter, String placement, String rewardTag, SsjjHaiWaiListener callback) {
		this.adapter = adapter;
		this.placement = placement;
		this.rewardTag = rewardTag;
		this.callback = callback;
	}
}
