// Stand-in for the VK Android SDK (com.vk.sdk.api): an API answer ({"response": ...}).
package com.vk.sdk.api;

import org.json.JSONObject;

public class VKResponse {
    public final JSONObject json;

    VKResponse(JSONObject json) {
        this.json = json;
    }
}
