// Stand-in for the GDT SDK's DownAPPConfirmPolicy (the SDK is not served).
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
