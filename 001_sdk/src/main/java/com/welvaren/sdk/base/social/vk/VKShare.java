/*
 * Runs a VK share through a lazily created singleton that keeps the context, listener, share text
 * and image path in fields, then hands the actual posting to VkEntry. Calling startVKShare after
 * the six-argument shareToVK downloads a remote image, or uses a local path as is, and then opens
 * the share dialog. startVKShareWithPromotion needs the parameter object stored by the
 * three-argument shareToVK first. It asks the server's share.php for the URL, title and
 * description, then follows the same image step. Any server or parse failure goes to shareFailure,
 * which closes the loading view, reports code 1 to the listener and shows a toast.
 */
package com.welvaren.sdk.base.social.vk;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.debug.SdkLogger;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.data.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.sdk.base.util.FileNameUtil;
import com.welvaren.sdk.third.vk.VkEntry;
import com.welvaren.sdk.third.vk.VkSocialImpl;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.files.AppPaths;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpRequest;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

public class VKShare {

	/**
	 * One shared instance, so every shareToVK call overwrites the fields the later start and
	 * dialog methods read.
	 */
	private static VKShare instance = null;
	public Activity activity = null;
	
	String mImagePath = "";
	private LoadingView mViewLoading = null;
	
	private Context mContext = null;
	String mUrl = null, mTitle = null, mImage = null, mDescription = null;
	private SsjjHaiWaiListener mListener = null;
	private SsjjHaiWaiParams mSsjjHaiWaiParams = null;

	/**
	 * Created on the first call under the class lock; every later call returns that same object.
	 */
	public static VKShare getInstance() {
		if (instance == null) {
			synchronized (VKShare.class) {
				if (instance == null) {
					instance = new VKShare();
				}
			}
		}
		return instance;
	}

	/**
	 * Uses the external root dir when WRITE_EXTERNAL_STORAGE is granted and the app's internal
	 * files dir otherwise. Either way it appends /welvaren/cache/, the region, and a file name
	 * derived from mUrl, the shared link, rather than from the image URL.
	 */
	private String getDownLoadImageStorePath(Context context) {
		String cachePath = "";

		if (SdkLog
				.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			SdkLog.log(
					"有sd卡权限");
			cachePath = AppPaths.getRootDir(context) + "/welvaren/cache/" +  WelvarenSDK.mRegion +"/"+ FileNameUtil.fromUrl(mUrl); // 有SDCard权限
		} else {
			SdkLog.log(
					"没有sd卡权限");
			cachePath = context.getFilesDir() + "/welvaren/cache/"  + WelvarenSDK.mRegion +"/"+ FileNameUtil.fromUrl(mUrl);
		}

 		return cachePath;
	}

	/**
	 * Keeps the parameter object and listener so that startVKShareWithPromotion can read role and
	 * server values from it later.
	 */
	public void shareToVK(Context context, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		mContext = context;
		mSsjjHaiWaiParams = params;
		mListener = listener;

		VkEntry.getInstance().shareToVK(context, params, listener);
	}
	
	/**
	 * 分享到vk
	 * @param context
	 * @param title
	 * @param description
	 * @param bigUrl
	 * @param fullUrl
	 */
	public void shareToVK(Context context, String title, String description, String bigUrl, String fullUrl) {
		// The arguments are reordered for VkEntry: fullUrl goes in as the link and bigUrl as the
		// image.
		VkEntry.getInstance().shareToVK(context, fullUrl, title, bigUrl, description);
	}

	/**
	 * Stores every share field so that startVKShare and showShareDialog can reuse them after this
	 * call returns.
	 */
	public void shareToVK(Context context, String url, String title, String image, String description, SsjjHaiWaiListener listener) {
		mContext = context;
		mUrl = url;
		mTitle = title;
		mImage = image;
		mDescription = description;
		mListener = listener;

		VkEntry.getInstance().shareToVK(context, url, mTitle, image, description, listener);
	}

	public void startVKShare() {

		// Closes any loading view left from an earlier share so that only one is shown.
		if (mViewLoading != null) {
			mViewLoading.dismiss();
			mViewLoading = null;
		}

		mViewLoading = new LoadingView(mContext);
		mViewLoading.show(
				SdkLocalizer.localize(""));

		// A null image, or one containing "http", is downloaded into the cache path. Any other
		// value is used directly as a local file path. Both download outcomes open the dialog, so
		// the share still proceeds when the image fetch fails.
		if (mImage == null || mImage != null && mImage.contains("http")) {
			mImagePath = getDownLoadImageStorePath(mContext);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.download(mImage, mImagePath, true, true, new RequestCallBack() {

				@Override
				public void onSuccess(ResponseInfo res) {
					showShareDialog();
				}

				@Override
				public void onFailure(HttpException err, String msg) {
					showShareDialog();
				}
			});
		} else {
			// 本地图片url
			mImagePath = mImage;
			showShareDialog();
		}
	}

	/**
	 * The loading field is not cleared here; the start methods dismiss and replace it before
	 * showing a new one.
	 */
	final void showShareDialog() {
		if (mViewLoading != null) {
			mViewLoading.dismiss();
		}
		
		VkEntry.getInstance().showShareDialog(mContext, mUrl, mTitle, mImagePath, mDescription, mListener);
	}

	/**
	 * 分享推广链接。
	 * 
	 */
	public void startVKShareWithPromotion() {

		// Without stored params this returns silently, with no listener callback and no loading
		// view.
		if (mSsjjHaiWaiParams == null) {
			return;
		}

		// The promotion image comes from the "imageUrl" entry and replaces any image set by an
		// earlier share.
		mImage = mSsjjHaiWaiParams.get("imageUrl");

		if (mViewLoading != null) {
			mViewLoading.dismiss();
			mViewLoading = null;
		}

		mViewLoading = new LoadingView(mContext);
		mViewLoading.show(
				SdkLocalizer.localize(""));

		RequestParams paramsMap = new RequestParams();
		paramsMap.addQueryStringParameter("uid", LoginManager.getInstance().getUserInfo().suid);
		paramsMap.addQueryStringParameter("client_id", WelvarenSDK.mClientId);
		paramsMap.addQueryStringParameter("device_id", DeviceInfo.getInstance(mContext).deviceId);
		paramsMap.addQueryStringParameter("fnpid", "6001");
		paramsMap.addQueryStringParameter("fnpidraw", "6001");
		paramsMap.addQueryStringParameter("roleId", mSsjjHaiWaiParams.get("roleId"));
		paramsMap.addQueryStringParameter("roleName", mSsjjHaiWaiParams.get("roleName"));
		paramsMap.addQueryStringParameter("roleLevel", mSsjjHaiWaiParams.get("roleLevel"));
		paramsMap.addQueryStringParameter("serverId", mSsjjHaiWaiParams.get("serverId"));
		paramsMap.addQueryStringParameter("serverName", mSsjjHaiWaiParams.get("serverName"));
		paramsMap.addQueryStringParameter("callback_info", mSsjjHaiWaiParams.get("callback_info"));
		// The signature covers roleId, roleName, suid, "6001", serverName and the client id,
		// joined in that order with no separators.
		paramsMap.addQueryStringParameter("sign", SignUtil.sign(mSsjjHaiWaiParams.get("roleId")
				+ mSsjjHaiWaiParams.get("roleName") + LoginManager.getInstance().getUserInfo().suid
				+ "6001" + mSsjjHaiWaiParams.get("serverName") + WelvarenSDK.mClientId));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				ApiConfig.baseUrl + "share.php",
				paramsMap, new RequestCallBack() {

					@Override
					public void onSuccess(ResponseInfo responseInfo) {
						try {
							String response = (String) responseInfo.result;
							JSONObject resultObject = new JSONObject(response);
							SdkLogger.log("sdk log", "fn share resultObject:" + resultObject);
							// Only code 1 counts as success. Any other code, and any exception
							// from a missing key or bad JSON, ends in shareFailure.
							if (resultObject.getInt("code") == 1) {
								JSONObject dataObject = resultObject.getJSONObject("data");
								mUrl = dataObject.getString("fullurl");
								mTitle = dataObject.getString("title");
								mDescription = dataObject.getString("desc");

								if (mImage == null || mImage != null && mImage.contains("http")) {
									getImage();
								} else {
									// 本地图片url
									mImagePath = mImage;
									showShareDialog();
								}

							} else {
								shareFailure();
							}

						} catch (Exception e) {
							shareFailure();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						SdkLogger.log("sdk log", "fn share error:" + msg);
						shareFailure();
					}
				});
	}

	/**
	 * Downloads the image to the same cache path as startVKShare; success and failure both
	 * continue to the dialog.
	 */
	final void getImage() {
		mImagePath = getDownLoadImageStorePath(mContext);
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.download(mImage, mImagePath, true, true, new RequestCallBack() {

			@Override
			public void onSuccess(ResponseInfo res) {
				showShareDialog();
			}

			@Override
			public void onFailure(HttpException err, String msg) {
				showShareDialog();
			}
		
		});
	}

	/**
	 * Clears VkSocialImpl's pending promotion flag, then reports code 1 with null data to the
	 * listener. The toast shows the localized network-error text with ":1001" appended.
	 */
	final void shareFailure() {
		VkSocialImpl.pendingPromotionShare = false;

		if (mViewLoading != null) {
			mViewLoading.dismiss();
		}
		
		if (mListener != null) {
			mListener.onCallback(1, null, null);
		}
		
		Toast.makeText(
				mContext,
				SdkLocalizer.localize("網絡錯誤")
						+ ":1001", Toast.LENGTH_SHORT).show();
	}
}
