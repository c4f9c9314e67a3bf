/** Stand-in for IronSource's placement description. */
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    /**
     * Unlike IronSource's placement, this one has no reward name or amount.
     */
    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
