package com.welvaren.net.info;

import com.welvaren.sdk.config.MediaTracker;
import com.welvaren.sdk.config.PlatformEventConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Event tokens per platform, from the "event_config" entries that MediaTracker parsed.
 */
public class ThirdConfigManager {

    public static class EventTokens {
        public Map map = new HashMap();
    }

    /** Never null: without an "adjust" entry the map is empty. */
    public static EventTokens getAdjustInfo() {
        EventTokens info = new EventTokens();
        PlatformEventConfig config = MediaTracker.getInstance().getEventConfig("adjust");
        if (config != null && config.sdkEvents != null) {
            info.map = config.sdkEvents;
        }
        return info;
    }
}
