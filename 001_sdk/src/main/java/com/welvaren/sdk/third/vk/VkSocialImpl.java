/*
 * Performs VK social actions for VkEntry: user lookup, group membership, friend lists, invites,
 * requests and sharing. A call that checks VKAccessToken.currentToken() and finds none stores its
 * arguments, sets WelvarenSDK.mVKLoginForSocial and a static pending flag, then starts login.
 * VkCallbackAdapter then calls resumePendingActions, which runs each flagged action. Responses
 * arrive later in the listener classes, which read listener, friendsCallback, groupId and activity
 * from this object at that moment, so a newer call's values replace an older one's.
 */
package com.welvaren.sdk.third.vk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.VkLoginManager;
import com.welvaren.sdk.base.social.SocialLog;
import com.welvaren.sdk.base.social.vk.VKShare;
import com.welvaren.sdk.base.ui.ShareDialogHelper;
import com.welvaren.sdk.third.api.ThirdAdSdk;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

import java.util.HashMap;

/**
 * @Description VK社交sdk 实现
 */
public class VkSocialImpl implements ThirdAdSdk {

	/**
	 * Set only by joinVKGroup and read by GroupMembershipListener to open the group page.
	 */
	Activity activity;

	/**
	 * The flags are static, so every instance shares them. They are cleared by the matching
	 * listener, by VkShareDialogAdapter for the two share flags, or all at once by
	 * VkCallbackAdapter.onError.
	 */
	public static boolean pendingInvitedFriends = false;// 等待vk登录,以便加载vk邀请好友

	/**
	 * Shared by both friend-list calls, so whichever stored it last receives the next list
	 * response.
	 */
	WelvarenVKGetFriendsCallback friendsCallback;

	public static boolean pendingRequestFriends = false;// 等待vk登录,以便加载vk请求好友
	public static boolean pendingUserInfo = false;// 等待vk登录,以便获取vk用户信息
	public static boolean pendingGroupCheck = false;// 等待vk登录,以便查询vk群成员
	public static boolean pendingShare = false;// 等待vk登录,以便vk分享
	public static boolean pendingPromotionShare = false;// 等待vk登录,以便vk推荐分享

	@Override
	public boolean hasLib() {
		boolean result = false;
		try {
			Class.forName("com.vk.sdk.VKAccessToken");
			result = true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean init(Context context, SsjjHaiWaiParams params) {
		return false;
	}

	/**
	 * Shared by getVKUserInfo and joinVKGroup; the listener stored by the later of the two gets
	 * both kinds of response.
	 */
	SsjjHaiWaiListener listener;
	private String userIds;

	// VK登录完成后执行等待中的社交操作
	public void resumePendingActions() {
		// Each flag is checked on its own, so one login can start several queued actions; no flag
		// is reset here.
		if (pendingInvitedFriends) {
			loadInvitedFriends();
		}

		if (pendingRequestFriends) {
			loadRequestFriends();
		}

		if (pendingGroupCheck) {
			checkGroupMembership();
		}

		if (pendingShare) {
			VKShare.getInstance().startVKShare();
		}

		if (pendingUserInfo) {
			fetchUserInfo();
		}

		if (pendingPromotionShare) {
			// 推荐
			VKShare.getInstance().startVKShareWithPromotion();
		}
	}

	/**
	 * 获取VK用户信息
	 * 
	 * @param activity
	 * @param userIds
	 * @param listener
	 */
	public void getVKUserInfo(Activity activity, String userIds, SsjjHaiWaiListener listener) {
		if (activity == null) {// 参数为空判断
			return;
		}

		// Stored before the token check so the deferred fetchUserInfo can still read them after
		// login.
		this.userIds = userIds;
		this.listener = listener;

		if (VKAccessToken.currentToken() == null) {
			// Marks the next login as social, so VkCallbackAdapter resumes pending actions instead
			// of doing a game login.
			WelvarenSDK.mVKLoginForSocial = true;
			pendingUserInfo = true;
			VkLoginManager.getInstance().login(activity);
		} else {// 已登录则直接执行，否则登录后由resumePendingActions执行
			fetchUserInfo();
		}
	}

	private void fetchUserInfo() {
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		VKRequest request = new VKRequest("users.get", VKParameters.from("user_ids", userIds, "fields", "photo_100"));
		request.executeWithListener((new UserInfoListener(this, params)));
	}

	/**
	 * 加入VK群组--查询用户是否为群成员
	 * 
	 * @param activity
	 * @param groupId
	 *            公会Id
	 */
	public void joinVKGroup(Activity activity, Integer groupId, String groupTag, SsjjHaiWaiListener listener) {
		// Fields are stored before the null check, so even a rejected call replaces an earlier
		// call's listener and group.
		this.activity = activity;
		this.groupId = groupId;
		this.groupTag = groupTag;
		this.listener = listener;

		if (groupId == null) {// 参数为空判断
			if (listener != null) {
				// Code 2 marks a missing group id, apart from the 1 used for a non-member or a VK
				// error.
				listener.onCallback(2, "groupId is null", null);
			}
			return;
		}

		if (VKAccessToken.currentToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			pendingGroupCheck = true;
			VkLoginManager.getInstance().login(this.activity);
		} else {// 已登录则直接执行，否则登录后由resumePendingActions执行
			checkGroupMembership();
		}
	}

	// 游戏内群（公会）
	Integer groupId;
	String groupTag;

	private void checkGroupMembership() {
		// Needs the session's user id, so it runs only once a token exists: directly when one was
		// found, otherwise from resumePendingActions after login.
		VKRequest request = new VKRequest("groups.isMember", VKParameters.from("group_id", groupId, "user_id", VKSdk.getAccessToken().userId));
		request.executeWithListener(new GroupMembershipListener(this));
	}

	/**
	 * 游戏邀请好友--查询与游戏相关好友
	 * 
	 * @param activity
	 * @param callback
	 */
	public void getFriendsInstall(Activity activity, WelvarenVKGetFriendsCallback callback) {
		if (activity == null ) {// 参数为空判断
			return;
		}

		// Despite the install name, this path queues or runs the "request" type list under
		// pendingRequestFriends.
		this.friendsCallback = callback;
		if (VKAccessToken.currentToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			pendingRequestFriends = true;
			VkLoginManager.getInstance().login(activity);
		} else {// 已登录则直接执行，否则登录后由resumePendingActions执行
			loadRequestFriends();
		}
	}

	private void loadRequestFriends() {
		VKRequest request = new VKRequest("apps.getFriendsList", VKParameters.from("extended", 1, "type", "request", "count", "1000", "fields", "photo_100"));
		request.executeWithListener(new FriendsRequestListener(this));
	}

	/**
	 * 游戏邀请好友--查询不相关好友
	 * 
	 * @param activity
	 * @param callback
	 */
	public void getFriendsUnInstall(Activity activity, WelvarenVKGetFriendsCallback callback) {
		if (activity == null ) {// 参数为空判断
			return;
		}

		this.friendsCallback = callback;

		if (VKAccessToken.currentToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			// The uninstall query pairs with pendingInvitedFriends and the "invite" type list.
			pendingInvitedFriends = true;
			VkLoginManager.getInstance().login(activity);
		} else {// 已登录则直接执行，否则登录后由resumePendingActions执行
			loadInvitedFriends();
		}
	}

	private void loadInvitedFriends() {
		VKRequest request = new VKRequest("apps.getFriendsList", VKParameters.from("extended", 1, "type", "invite", "count", "1000", "fields", "photo_100"));
		request.executeWithListener(new FriendsInviteListener(this));
	}

	/**
	 * 社交功能-VK好友邀请
	 * 
	 * @param context
	 * @param callback
	 */
	public void sendFriendInvite(Context context, Integer friendsUserId, WelvarenSocialCallback callback) {
		// The attempt is logged with result "0" before the id is checked, so a null id is still
		// logged.
		logSocialEvent(context, "1", "0");
		if (friendsUserId == null) {
			if (callback != null) {
				callback.onFail("friendsId is null");
			}
			return;
		}

		VKRequest request = new VKRequest("apps.sendRequest", VKParameters.from("user_id", friendsUserId, "type", "invite"));
		request.executeWithListener(new InviteSentListener(this, callback, context));
	}

	/**
	 * vk参数分享（推荐）<br>
	 * 
	 * 
	 * @param vkParams
	 * @param listener
	 */
	public void shareParamsToVK(Context context, SsjjHaiWaiParams vkParams, SsjjHaiWaiListener listener) {
		logSocialEvent(context, "2", "0");
		if (VKAccessToken.currentToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			pendingPromotionShare = true;
			// Login goes through VkEntry.login, not VkLoginManager. The context must be an
			// Activity.
			VkEntry.getInstance().login((Activity) context);
		} else {// 已登录则直接执行，否则登录后由resumePendingActions执行
			VKShare.getInstance().startVKShareWithPromotion();
		}
	}

	/**
	 * 社交功能-添加VK好友请求
	 * 
	 * @param context
	 * @param callback
	 */
	public void sendFriendRequest(Context context, Integer friendsUserId, WelvarenSocialCallback callback) {
		if (friendsUserId == null) {
			if (callback != null) {
				callback.onFail("friendsId is null");
			}
			return;
		}

		VKRequest request = new VKRequest("apps.sendRequest", VKParameters.from("user_id", friendsUserId, "type", "request"));
		request.executeWithListener(new RequestSentListener(this, callback));
	}

	/**
	 * Sends one social_share record through SocialLog. Only social_type and social_result vary:
	 * type is "1" for invites and "2" for shares, and result is "0" when an action starts and "1"
	 * when a share completes.
	 */
	void logSocialEvent(Context context, String socialToolId, String socialResult) {
		HashMap<String, String> eventData = new HashMap<String, String>();
		eventData.put("social_tool", "3");
		eventData.put("social_type", socialToolId);
		eventData.put("social_click", "1");
		eventData.put("social_sum", "0");
		eventData.put("social_result", socialResult);
		SocialLog.getInstance().sendSocialLog(context, "social_share", eventData);
	}

	/**
	 * vk网页分享链接
	 * 
	 * @param context
	 * @param uri
	 * @param title
	 * @param imgUrl
	 * @param description
	 */
	public void shareLinkToVK(Context context, String uri, String title, String imgUrl, String description) {
		// Each value is encoded on its own with Uri.encode, so a title "a b" becomes title=a%20b
		// and an & inside the link cannot split the query.
		final String url = "http://vk.com/share.php?url=" + Uri.encode(uri) + "&title=" + Uri.encode(title) + "&image=" + Uri.encode(imgUrl) + "&description=" + Uri.encode(description);
		ShareDialogHelper.show(context, url, "\u043f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f B\u041a", null);
	}

	/**
	 * 分享-登录后调用VKShare分享<br>
	 * 
	 * @param context
	 * @param url
	 * @param title
	 * @param imgUrl
	 * @param description
	 * @param listener
	 */
	public void shareLinkToVKWithListener(Context context, String uri, String title, String imgUrl, String description, SsjjHaiWaiListener listener) {
		logSocialEvent(context, "2", "0");
		if (VKAccessToken.currentToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			pendingShare = true;
			VkEntry.getInstance().login((Activity) context);
		} else {// 已登录则直接执行，否则登录后由resumePendingActions执行
			VKShare.getInstance().startVKShare();
		}
	}

	public void showShareDialog(Context context, String uri, String title, String imgUrl, String description, final SsjjHaiWaiListener listener) {
		VKShareDialogBuilder builder = new VKShareDialogBuilder();
		if (description != null) {
			builder.setText(description);
		}
		if (title != null && uri != null) {
			builder.setAttachmentLink(title, uri);
		}

		try {
			// imgUrl is read as a local file path; if it can't be decoded, or decoding throws, the
			// dialog still opens without an image.
			Bitmap bm = BitmapFactory.decodeFile(imgUrl);
			if (bm != null) {
				builder.setAttachmentImages((new VKUploadImage[] { new VKUploadImage(bm, VKImageParameters.pngImage()) }));
			} else {
				SdkLog.error("分享的bitmap为空");
			}

		} catch (Exception e) {
		}
		builder.setShareDialogListener(new VkShareDialogAdapter(this, listener, context));
		// The context must be an Activity, since the dialog is shown through its fragment manager.
		builder.show(((Activity) context).getFragmentManager(), "\u043f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f B\u041a");
	}

}
