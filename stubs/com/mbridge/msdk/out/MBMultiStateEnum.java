// Stand-in for the Mintegral SDK's MBMultiStateEnum (the SDK is not served).
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive
}
