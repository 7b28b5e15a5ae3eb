// Stand-in for the Mintegral SDK's BannerSize (the SDK is not served): the requested banner size.
package com.mbridge.msdk.out;

public class BannerSize {
    final int width;
    final int height;

    public BannerSize(int sizeType, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
