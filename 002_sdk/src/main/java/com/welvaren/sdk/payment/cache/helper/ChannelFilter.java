package com.welvaren.sdk.payment.cache.helper;

import java.util.ArrayList;
import java.util.List;

public class ChannelFilter {
    /** A new list of the given channels (empty for null), which the caller may filter and sort. */
    public static List filter(List channels) {
        return channels == null ? new ArrayList() : new ArrayList(channels);
    }
}
