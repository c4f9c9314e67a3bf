/*
 * Fetches the pay config for the client id and region and turns each area and its channel tree
 * into PayArea and PayChannel objects in PayDataManager. The enabled flag is set last, whatever
 * happened before it. Areas are cleared only once an accepted reply holds an areas array, so a
 * refusal or a network failure leaves the earlier areas in place while pay is marked off.
 */
package com.welvaren.sdk.payment.cache.init.core;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.ManifestConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.payment.cache.PayDataManager;
import com.welvaren.sdk.payment.cache.channel.ChannelType;
import com.welvaren.sdk.payment.cache.channel.PayType;
import com.welvaren.sdk.payment.cache.model.PayArea;
import com.welvaren.sdk.payment.cache.model.PayChannel;
import com.welvaren.sdk.util.SdkLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Loads the game's pay areas and channels from the server's pay config into PayDataManager. */
public class PayInitializer {
    private static final String TAG = "PayInitializer";

    /**
     * Blocks on the network (PayService runs it on a worker thread). Reply: {"code":0,"content":{"areas":[{"name",
     * "channels":[channel…]}]}}; a channel may hold "children". Pay is enabled when some area has a channel.
     */
    public static void init() {
        PayDataManager data = PayDataManager.getInstance();
        boolean enabled = false;
        try {
            WelvarenParameters params = new WelvarenParameters();
            params.add("client_id", WelvarenSDK.mClientId);
            params.add("region", WelvarenSDK.region);
            JSONObject reply = new JSONObject(ManifestConfig.request(null, ApiConfig.baseUrl + "pay/config", "GET", params, null));
            // A reply without "code" reads as -1 and takes the refused path.
            if (reply.optInt("code", -1) != 0) {
                SdkLog.error(TAG, "pay config refused: " + reply.optString("content"));
            } else {
                JSONArray areas = reply.getJSONObject("content").getJSONArray("areas");
                // Clearing comes only after "content" and "areas" were found, so a reply that
                // lacks them throws first and keeps the previous areas.
                data.clearAreas();
                for (int i = 0; i < areas.length(); i++) {
                    JSONObject json = areas.getJSONObject(i);
                    PayArea area = new PayArea();
                    area.setName(json.getString("name"));
                    area.getChannels().addAll(channels(json.optJSONArray("channels"), null));
                    // Only level-1 channels count: for example, area A with no channels and area B
                    // with one channel give enabled true.
                    enabled |= !area.getChannels().isEmpty();
                    data.addArea(area);
                }
            }
        } catch (Exception e) {
            // An exception part-way, such as a channel without "name", keeps the areas added so
            // far, and enabled reflects just those.
            SdkLog.error(TAG, "pay config failed: " + e);
        }
        data.setEnabled(enabled);
    }

    /**
     * Builds the channels depth first: each child gets its parent channel and has its own children
     * parsed by this same method; a null array gives an empty list.
     */
    private static List channels(JSONArray array, PayChannel parent) throws Exception {
        List list = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            PayChannel channel = new PayChannel();
            channel.setId(json.optInt("id"));
            channel.setName(json.getString("name"));
            channel.setCode(json.optString("code"));
            channel.setDescription(json.optString("description"));
            // An unknown payType or platform name makes valueOf throw, which ends the whole init
            // through the catch in init.
            channel.setPayType(PayType.valueOf(json.optString("payType", "STANDARD")));
            String platform = json.optString("platform");
            // An absent or empty platform gives null rather than a ChannelType.
            channel.setPlatform(platform.length() == 0 ? null : ChannelType.valueOf(platform));
            channel.setIcon(json.optString("icon"));
            channel.setNote(json.optString("note"));
            // The limits stay strings and default to "0" when absent.
            channel.setMinAmount(json.optString("minAmount", "0"));
            channel.setMaxAmount(json.optString("maxAmount", "0"));
            channel.setRemark(json.optString("remark"));
            channel.setSortOrder(json.optInt("sortOrder"));
            // Every parsed channel starts enabled and available; nothing in the reply sets these
            // flags.
            channel.setEnabled(true);
            channel.setAvailable(true);
            channel.setParent(parent);
            if (json.has("children")) channel.setChildren(channels(json.getJSONArray("children"), channel));
            list.add(channel);
        }
        return list;
    }
}
