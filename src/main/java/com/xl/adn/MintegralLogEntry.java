package com.xl.adn;

import com.belrozo.adn.base.model.ADValue;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.model.LogKey;
import com.belrozo.adn.base.type.ADVendorType;
import com.mbridge.msdk.out.MBridgeIds;

public class MintegralLogEntry {

    /**
     * Shorthand for entries that have no MBridgeIds.
     */
    public static LogEntry newLogEntry(LogKey key, String postionId) {
        return newLogEntry(key, postionId, null);
    }

    /**
     * Every entry is tagged with the Mintegral China vendor and carries a fresh, empty ADValue.
     */
    public static LogEntry newLogEntry(LogKey key, String postionId, MBridgeIds mBridgeIds) {
        LogEntry logEntry = LogEntry.newInstance(key, ADVendorType.MINTEGRAL_CHINA.getVendor()).setPosId(postionId);
        ADValue adValue = new ADValue();
        logEntry.setAdValue(adValue);
        return logEntry;
    }
}
