package com.sy7;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Java to C# messages. Every Lua event goes to one receiver as {"event":"<full name>","args":[...]};
 * a String argument stays a JSON string, so Lua decodes any inner JSON itself.
 */
public class UnityUtils {

    public static final String GAME_OBJECT = "ZeroBridge";
    public static final String LUA_EVENT_METHOD = "OnLuaEvent";

    public static void SendLuaEvent(String event) {
        send(event, new JSONArray());
    }

    public static void SendLuaEvent(String event, Object arg) {
        send(event, new JSONArray().put(arg == null ? JSONObject.NULL : JSONObject.wrap(arg)));
    }

    private static void send(String event, JSONArray args) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("event", event);
            msg.put("args", args);
        } catch (Exception e) {
            // put only fails for non-finite numbers, which no caller sends
        }
        UnityPlayer.UnitySendMessage(GAME_OBJECT, LUA_EVENT_METHOD, msg.toString());
    }

    /** Calls the C# method of that name on the bridge object with one string argument. */
    public static void call(String method, String arg) throws Exception {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, arg);
    }
}
