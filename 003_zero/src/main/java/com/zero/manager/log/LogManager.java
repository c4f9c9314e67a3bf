/*
 * Provides logging entry points that callByJson reaches by name. Each method reads string
 * arguments by position from the JSONArray and posts a Runnable to the Unity activity's UI thread.
 * That Runnable either calls an SsjjFNSDK log method directly or puts named keys into SsjjFNParams
 * and passes them with an API name to SsjjFNSpecial.invoke. Every method returns "" at once, so
 * the result says nothing about whether logging ran. Only argument errors come back to the caller:
 * getString throws JSONException, which callByJson turns into a "!!" result. The index layout
 * differs from method to method, so callers must match each one.
 */
package com.zero.manager.log;

import com.ssjj.fnsdk.core.SsjjFNParams;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.SsjjFNSpecial;
import com.unity3d.player.UnityPlayer;
import com.zero.main.BaseManager;

import org.json.JSONArray;
import org.json.JSONException;

public class LogManager extends BaseManager {

    public String loginFinish(JSONArray args) throws JSONException {
        // getString throws before anything is posted if index 0 is missing. The values are copied
        // into final locals so the Runnable can capture them.
        final String suid = args.getString(0);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                    SsjjFNSDK.getInstance().logLoginFinish(suid);
            }
        });

        return "";
    }

    public String selectServer(JSONArray args) throws JSONException {
        // Arguments arrive as name, level, server, but the level is passed first to
        // logSelectServer.
        final  String roleName = args.getString(0);
        final  String roleLevel = args.getString(1);
        final  String serverId = args.getString(2);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().logSelectServer(roleLevel, roleName, serverId);
            }
        });

        return "";
    }

    public String createRole(JSONArray args) throws JSONException {
        // Indices 0 to 3 are passed to logCreateRole in the same order they are read.
        final  String roleId = args.getString(0);
        final  String roleName = args.getString(1);
        final  String serverId = args.getString(2);
        final  String serverName = args.getString(3);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
            }
        });

        return "";
    }

    public String enterGame(JSONArray args) throws JSONException {
        // Five elements are required, and a shorter array fails on the first missing index.
        final  String roleId = args.getString(0);
        final  String roleName = args.getString(1);
        final  String roleLevel = args.getString(2);
        final  String serverId = args.getString(3);
        final  String serverName = args.getString(4);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
            }
        });

        return "";
    }

    public String roleLevelUp(JSONArray args) throws JSONException {
        // Level at index 0 and server at index 1 are passed in that order.
        final  String roleLevel = args.getString(0);
        final  String serverId = args.getString(1);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
            }
        });

        return "";
    }

    public String paySuccess(JSONArray args) throws JSONException {
        final  String amount = args.getString(0);
        final  String coinAmount = args.getString(1);
        final  String orderId = args.getString(2);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The money amount and order id go in as named keys, and null is given as the last
                // invoke argument.
                SsjjFNParams pay = new SsjjFNParams();
                pay.put("hw_param_log_money", amount);
                pay.put("hw_param_log_orderId", orderId);
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "hw_api_logPaySuccess", pay, null);
            }
        });
        return "";
    }
    public String loginRoleLog(JSONArray args) throws JSONException {
        // Index 0 is the role name and index 1 the id, the reverse of createRole and enterGame.
        final  String roleName = args.getString(0);
        final  String roleId = args.getString(1);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNParams param = new SsjjFNParams();
                param.put("hw_param_log_roleName", roleName);
                param.put("hw_param_log_roleId", roleId);
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "hw_api_logRoleLoginLog", param, null);
            }
        });
        return "";
    }
    public String selectServerLog(JSONArray args) throws JSONException {
        final  String serverId = args.getString(0);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNParams serversParam = new SsjjFNParams();
                serversParam.put("hw_param_log_serverId", serverId);
                // Each call makes two logs for the same serverId: the direct logSelectServer with
                // a fixed level "1" and an empty name, then the named server log.
                SsjjFNSDK.getInstance().logSelectServer("1", "", serverId);
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "hw_api_loginServerLog", serversParam, null);
            }
        });
        return "";
    }
    public String eventLog(JSONArray args) throws JSONException {
        // Only the event name is taken, and no further event data is sent.
        final  String eventName = args.getString(0);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNParams eventParam = new SsjjFNParams();
                eventParam.put("hw_param_logEventName", eventName);
                SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
                        "hw_api_logEventLog", eventParam, null);
            }
        });
        return "";
    }


}
