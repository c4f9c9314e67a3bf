package com.welvaren.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters in insertion order. */
public class WelvarenParameters {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        values.put(key, value);
    }

    public Map<String, String> asMap() {
        return values;
    }
}
