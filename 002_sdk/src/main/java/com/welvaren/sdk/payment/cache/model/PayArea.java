/*
 * Holds one pay area's name, a selected flag and its channel list; PayInitializer fills the area
 * and HkPayManager reads it.
 */
package com.welvaren.sdk.payment.cache.model;

import java.util.ArrayList;
import java.util.List;

/** A pay area (region) and its level-1 channels. */
public class PayArea {
    private String name;
    private boolean selected;
    private final List channels = new ArrayList();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the live list rather than a copy; PayInitializer adds the area's channels through
     * it.
     */
    public List getChannels() {
        return channels;
    }
}
