package com.welvaren.social;

import org.json.JSONArray;

/** Receives a VK friends list: the users as VK returns them (id, first_name, last_name, photo_100). */
public interface WelvarenVKGetFriendsCallback {
    void onSuccess(JSONArray friends);

    void onFail(String msg);
}
