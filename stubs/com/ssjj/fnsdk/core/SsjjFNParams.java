/** Stand-in for the FN channel SDK: keyed arguments and results of named calls. */
package com.ssjj.fnsdk.core;

import java.util.HashMap;
import java.util.Map;

public class SsjjFNParams {

    private final Map<String, Object> values = new HashMap<String, Object>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** The value as text, null when absent. */
    public String get(String key) {
        Object v = values.get(key);
        return v == null ? null : String.valueOf(v);
    }

    public String get(String key, String def) {
        String v = get(key);
        return v == null ? def : v;
    }

    public Object getObj(String key) {
        return values.get(key);
    }
}
