/*
 * Holds named values in insertion order. get turns any stored value into text with String.valueOf,
 * while getObj returns the stored object itself.
 */
package com.welvaren.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values passed between the SDK's parts. */
public class SsjjHaiWaiParams {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /**
     * Adding an existing key replaces its value but keeps its first position.
     */
    public void add(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public void addObj(String key, Object value) {
        values.put(key, value);
    }

    public Object getObj(String key) {
        return values.get(key);
    }
}
