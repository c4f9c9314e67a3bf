// Stand-in for the Facebook Android SDK (com.facebook): the signed-in user's token.
package com.facebook;

import java.util.Collection;

public class AccessToken {
    private static AccessToken current;
    private final String token, userId;
    private final Collection<String> permissions;

    public AccessToken(String token, String userId, Collection<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Collection<String> getPermissions() {
        return permissions;
    }
}
