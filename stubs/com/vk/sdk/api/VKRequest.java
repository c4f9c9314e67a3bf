// Stand-in for the VK Android SDK (com.vk.sdk.api): API requests answered here from a small world computed
// from the request and the signed-in user U: U's friends are U+1..U+6, those with id % 3 == 0 have the
// game ("request" list), the others not ("invite" list); U is a member of group G when (G + U) is even;
// apps.sendRequest only reaches friends. Every call needs a signed-in user (VKSdk.login).
package com.vk.sdk.api;

import com.vk.sdk.VKAccessToken;

import org.json.JSONArray;
import org.json.JSONObject;

public class VKRequest {
    private static final String[] NAMES = {"Ivan", "Olga", "Pavel", "Anna", "Maxim", "Daria"};
    private final String method;
    private final VKParameters params;

    public VKRequest(String method, VKParameters params) {
        this.method = method;
        this.params = params == null ? new VKParameters() : params;
    }

    /** Same shape as the real SDK: both methods have empty bodies. */
    public static abstract class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }

    public void executeWithListener(VKRequestListener listener) {
        VKAccessToken token = VKAccessToken.currentToken();
        if (token == null) {
            listener.onError(new VKError(5, "User authorization failed: no access_token passed."));
            return;
        }
        try {
            long me = Long.parseLong(token.userId);
            Object answer = answer(me);
            if (answer instanceof VKError) {
                listener.onError((VKError) answer);
            } else {
                listener.onComplete(new VKResponse(new JSONObject().put("response", answer)));
            }
        } catch (Exception e) {
            listener.onError(new VKError(100, "One of the parameters specified was missing or invalid: " + e.getMessage()));
        }
    }

    private Object answer(long me) throws Exception {
        if ("users.get".equals(method)) {
            JSONArray users = new JSONArray();
            String ids = string("user_ids");
            for (String id : (ids.isEmpty() ? String.valueOf(me) : ids).split(",")) {
                users.put(user(Long.parseLong(id.trim())));
            }
            return users;
        }
        if ("groups.isMember".equals(method)) {
            return (Long.parseLong(string("group_id")) + Long.parseLong(string("user_id"))) % 2 == 0 ? 1 : 0;
        }
        if ("apps.getFriendsList".equals(method)) {
            boolean hasGame = "request".equals(string("type"));
            int max = params.containsKey("count") ? Integer.parseInt(string("count")) : 5000;
            JSONArray items = new JSONArray();
            for (long id = me + 1; id <= me + 6 && items.length() < max; id++) {
                if ((id % 3 == 0) == hasGame) {
                    items.put("1".equals(string("extended")) ? user(id) : (Object) id);
                }
            }
            return new JSONObject().put("count", items.length()).put("items", items);
        }
        if ("apps.sendRequest".equals(method)) {
            long to = Long.parseLong(string("user_id"));
            if (to <= me || to > me + 6) {
                return new VKError(15, "Access denied: user " + to + " is not a friend");
            }
            return (int) ((me * 31 + to) % 1000000);
        }
        return new VKError(3, "Unknown method passed: " + method);
    }

    private JSONObject user(long id) throws Exception {
        JSONObject u = new JSONObject().put("id", id).put("first_name", NAMES[(int) (id % NAMES.length)])
                .put("last_name", "User" + id);
        if (string("fields").contains("photo_100")) {
            u.put("photo_100", "https://vk.com/images/camera_100.png");
        }
        return u;
    }

    private String string(String key) {
        Object v = params.get(key);
        return v == null ? "" : String.valueOf(v);
    }
}
