// Stand-in for the Kuaishou ad SDK's SplashAdExtraData (the SDK is not served): extra splash settings.
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    public void setDisableShakeStatus(boolean disable) { }
}
