// Stand-in for the VK Android SDK (com.vk.sdk): the signed-in user's token.
package com.vk.sdk;

public class VKAccessToken {
    public final String accessToken;
    public final String userId;

    VKAccessToken(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }

    public static VKAccessToken currentToken() {
        return VKSdk.token;
    }
}
