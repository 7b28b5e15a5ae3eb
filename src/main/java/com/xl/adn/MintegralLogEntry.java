/*
 * Builds LogEntry records tagged with the Mintegral China vendor, which the reward video listener
 * passes to its callback.
 */
package com.xl.adn;

import com.belrozo.adn.base.model.ADValue;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.model.LogKey;
import com.belrozo.adn.base.type.ADVendorType;
import com.mbridge.msdk.out.MBridgeIds;

public class MintegralLogEntry {

    public static LogEntry newLogEntry(LogKey key, String posId) {
        return newLogEntry(key, posId, null);
    }

    /**
     * Both overloads give an entry that holds the key, the vendor and the position id, plus a
     * newly created ADValue.
     */
    public static LogEntry newLogEntry(LogKey key, String posId, MBridgeIds mBridgeIds) {
        LogEntry logEntry = LogEntry.newInstance(key, ADVendorType.MINTEGRAL_CHINA.getVendor()).setPosId(posId);
        logEntry.setAdValue(new ADValue());
        return logEntry;
    }
}
