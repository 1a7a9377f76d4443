// Stand-in for the Kuaishou ad request (com.kwad.sdk.api.KsScene), written from KSSplashAd.kt and
// KSRewardAd.kt: the ad position and how many ads to ask for (one unless set).
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private final int adNum;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
        this.adNum = builder.adNum;
    }

    public int getAdNum() {
        return adNum;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
