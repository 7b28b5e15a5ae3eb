// Stand-in for the Kuaishou ad SDK's KsScene (the SDK is not served): what a load asks for.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    final int adNum;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder adNum(int num) {
            adNum = num;
            return this;
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
