// Stand-in for the Mintegral SDK's SDKInitStatusListener (the SDK is not served).
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String msg);
}
