/*
 * Provides VK login: it checks for the VK library by reflection and starts VKSdk login with a
 * fixed scope list. onLoginResult is empty, because the result reaches VkCallbackAdapter through
 * VkEntry.onActivityResult instead.
 */
package com.welvaren.sdk.third.vk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.third.api.ThirdLoginProvider;
import com.vk.sdk.VKSdk;

/**
 * @Description VK登录sdk 实现
 */
public class VkLoginImpl implements ThirdLoginProvider {

	@Override
	public boolean hasLib() {
		boolean result = false;
		try {
			Class.forName("com.vk.sdk.VKSdk");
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
	 * The same scopes are requested on every login, whether it was started for the game or for a
	 * queued social action.
	 */
	private static final String[] loginPermissions = { "friends", "offline", "groups", "nohttps", "wall", "photos" };

	@Override
	public void login(Activity activity, SsjjHaiWaiParams params) {
		VKSdk.login(activity, loginPermissions);
	}

	@Override
	public void logout() {
		VKSdk.logout();
	}

	@Override
	public void onLoginResult(int requestCode, int resultCode, Intent data) {
	}

}
