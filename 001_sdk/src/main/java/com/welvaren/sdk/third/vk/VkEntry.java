package com.welvaren.sdk.third.vk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.third.api.ThirdLoginProvider;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;
import com.vk.sdk.VKSdk;

/**
 * @Description 第三方sdk入口：VK（包含登录、好友等功能）
 */
public class VkEntry extends ThirdSdkEntry {

	private static VkEntry instance = null;

	/**
	 * Null until init runs.
	 */
	private Context context;
	private final boolean loginLibAvailable;
	/**
	 * Login and social are probed separately, so either feature can be present without the other.
	 */
	private final boolean socialLibAvailable;
	private final ThirdLoginProvider loginImpl;
	private final VkSocialImpl socialImpl;

	private VkEntry() {
		loginImpl = new VkLoginImpl();
		loginLibAvailable = loginImpl.hasLib();
		socialImpl = new VkSocialImpl();
		socialLibAvailable = socialImpl.hasLib();
	}

	public static VkEntry getInstance() {
		if (instance == null) {
			synchronized (VkEntry.class) {
				if (instance == null) {
					instance = new VkEntry();
				}
			}
		}
		return instance;
	}

	@Override
	protected void init(Context context) {
		this.context = context;
	}

	public boolean isUseLogin() {
		// A null sdkInfo gives false, so every public call is a silent no-op until the state is
		// attached. The cast requires a VkSdkState.
		return sdkInfo != null ? (loginLibAvailable && sdkInfo.enabled && (((VkSdkState) sdkInfo).isUseLogin)) : false;
	}

	public boolean isUseSocial() {
		// Same rule as isUseLogin, but for the social library and flag.
		return sdkInfo != null ? (socialLibAvailable && sdkInfo.enabled && (((VkSdkState) sdkInfo).isUseSocial)) : false;
	}

	/**
	 * 登录
	 * 
	 * @param activity
	 */
	public void login(Activity activity) {
		if (isUseLogin()) {
			loginImpl.login(activity, null);
		}
	}

	/**
	 * 注销
	 */
	public void logout() {
		if (isUseLogin()) {
			loginImpl.logout();
		}
	}

	/**
	 * 分享-调用vk参数分享接口
	 * 
	 * 
	 * @param context
	 * @param vkParams
	 * @param listener
	 */
	public void shareToVK(Context context, SsjjHaiWaiParams vkParams, SsjjHaiWaiListener listener) {
		if (isUseSocial()) {
			socialImpl.shareParamsToVK(context, vkParams, listener);
		}
	}

	/**
	 * 分享-调用vk链接分享
	 * 
	 * @param context
	 * @param url
	 * @param title
	 * @param imgUrl
	 * @param description
	 */
	public void shareToVK(Context context, String url, String title, String imgUrl, String description) {
		// Opens the VK web share page and needs no VK login.
		if (isUseSocial()) {
			socialImpl.shareLinkToVK(context, url, title, imgUrl, description);
		}
	}

	/**
	 * 分享-调用VKShare分享
	 * 
	 * @param context
	 * @param url
	 * @param title
	 * @param imgUrl
	 * @param description
	 * @param listener
	 */
	public void shareToVK(Context context, String url, String title, String imgUrl, String description, SsjjHaiWaiListener listener) {
		// Needs a VK login. Without a token, login starts and the share runs later from
		// callVKSocialMethod.
		if (isUseSocial()) {
			socialImpl.shareLinkToVKWithListener(context, url, title, imgUrl, description, listener);
		}
	}

	/**
	 * 获取用户信息
	 * 
	 * @param activity
	 * @param userIds
	 * @param listener
	 */
	public void getUserInfo(Activity activity, String userIds, SsjjHaiWaiListener listener) {
		if (isUseSocial()) {
			socialImpl.getVKUserInfo(activity, userIds, listener);
		}
	}

	/**
	 * 发送邀请
	 * 
	 * @param context
	 * @param friendsUserId
	 * @param callback
	 */
	public void invite(Context context, Integer friendsUserId, WelvarenSocialCallback callback) {
		if (isUseSocial()) {
			socialImpl.sendFriendInvite(context, friendsUserId, callback);
		}
	}

	/**
	 * 发送请求
	 * 
	 * @param context
	 * @param friendsUserId
	 * @param callback
	 */
	public void request(Context context, Integer friendsUserId, WelvarenSocialCallback callback) {
		if (isUseSocial()) {
			socialImpl.sendFriendRequest(context, friendsUserId, callback);
		}
	}

	/**
	 * 获取已安装游戏好友
	 * 
	 * @param activity
	 * @param callback
	 */
	public void getFriendsInstall(Activity activity, WelvarenVKGetFriendsCallback callback) {
		if (isUseSocial()) {
			socialImpl.getFriendsInstall(activity, callback);
		}
	}

	/**
	 * 获取未安装游戏好友
	 * 
	 * @param activity
	 * @param callback
	 */
	public void getFriendsUnInstall(Activity activity, WelvarenVKGetFriendsCallback callback) {
		if (isUseSocial()) {
			socialImpl.getFriendsUnInstall(activity, callback);
		}
	}

	/**
	 * 加入vk group
	 * 
	 * @param activity
	 * @param groupId
	 * @param groupTag
	 * @param listener
	 */
	public void joinGroup(Activity activity, Integer groupId, String groupTag, SsjjHaiWaiListener listener) {
		if (isUseSocial()) {
			socialImpl.joinVKGroup(activity, groupId, groupTag, listener);
		}
	}
	
	/**
	 * VK登录完成后执行等待中的社交操作
	 */
	public void callVKSocialMethod() {
		// Runs only the actions that were flagged while waiting for a VK login.
		if (isUseSocial()) {
			socialImpl.resumePendingActions();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is forwarded to VK only when login and social are both enabled and
		// WelvarenSDK.mRegion equals "7". In every other case it is ignored here.
		if (isUseLogin() && isUseSocial() && "7".equals(WelvarenSDK.mRegion)) {
			// A false return only writes a log line.
			if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VkCallbackAdapter(this))) {
				Log.i("doOnActivityResult", "doOnActivityResult vk");
			}
		}
	}

	public void showShareDialog(Context context, String url, String title, String imgUrl, String description, SsjjHaiWaiListener listener) {
		if (isUseSocial()) {
			socialImpl.showShareDialog(context, url, title, imgUrl, description, listener);
		}
	}
}
