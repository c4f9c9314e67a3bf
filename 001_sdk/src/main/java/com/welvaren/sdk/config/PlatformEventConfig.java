/*
 * Parses one platform entry of event_config into its type and a map from each event name in its
 * "sdk" array to that event's id, using EventIdEntry for each pair.
 */
package com.welvaren.sdk.config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformEventConfig {
    public String type;
    public Map sdkEvents;

    public PlatformEventConfig parse(JSONObject sdkObj){
        if(sdkObj != null){
            sdkEvents = new HashMap();
            try {
                // getString throws when type is missing, so the catch leaves type null and
                // sdkEvents empty, and MediaTracker then stores this config under a null key.
                type = sdkObj.getString("type");
                JSONArray eventArr = sdkObj.optJSONArray("sdk");
                if(eventArr != null && eventArr.length() > 0){
                    for(int i = 0; i < eventArr.length(); i++){
                        JSONObject eventObj = eventArr.getJSONObject(i);
                        EventIdEntry entry = new EventIdEntry().parse(eventObj);
                        // When two entries share an event name, the later id wins.
                        sdkEvents.put(entry.eventName, entry.eventId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
