// Stand-in for the GroMore splash request (com.bytedance.msdk.api.v2.slot.GMAdSlotSplash), written
// from GMAdSplash.kt: a builder holding the request's settings.
package com.bytedance.msdk.api.v2.slot;

/**
 * Size, timeout and other settings are only stored; the stub GMSplashAd.loadAd fails at once
 * whatever the slot holds, so unlike the real SDK no timeout is waited out.
 */
public class GMAdSlotSplash {
    private final Builder builder;

    private GMAdSlotSplash(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private int width;
        private int height;
        private boolean splashPreLoad;
        private boolean muted;
        private float volume;
        private int timeOut;
        private int splashButtonType;
        private int downloadType;
        private boolean splashShakeButton;

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setSplashPreLoad(boolean preLoad) {
            this.splashPreLoad = preLoad;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setSplashButtonType(int type) {
            this.splashButtonType = type;
            return this;
        }

        public Builder setDownloadType(int type) {
            this.downloadType = type;
            return this;
        }

        public Builder setSplashShakeButton(boolean shake) {
            this.splashShakeButton = shake;
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(this);
        }
    }
}
