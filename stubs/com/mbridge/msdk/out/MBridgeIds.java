// Stand-in for the Mintegral SDK's MBridgeIds (the SDK is not served): the ids an event belongs to.
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
