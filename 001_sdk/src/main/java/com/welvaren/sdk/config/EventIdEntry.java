/*
 * Holds one event name and event id pair read from JSON; a null object leaves both fields null,
 * and parse returns itself for chaining.
 */
package com.welvaren.sdk.config;

import org.json.JSONObject;

public class EventIdEntry {
    public String eventName;
    public String eventId;

    public EventIdEntry parse(JSONObject obj){
        if(obj != null){
            eventName = obj.optString("eventName");
            eventId = obj.optString("eventId");
        }
        return this;
    }
}
