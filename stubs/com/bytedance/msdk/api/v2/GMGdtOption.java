// Stand-in for the GroMore options of the GDT network (com.bytedance.msdk.api.v2.GMGdtOption),
// written from GMAdManagerHolder.kt: a builder holding the settings it is given.
package com.bytedance.msdk.api.v2;

/**
 * Settings are only stored in the kept builder and never read, unlike the real SDK, which hands
 * them to the GDT network.
 */
public class GMGdtOption {
    private final Builder builder;

    private GMGdtOption(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private boolean wxInstalled;
        private String opensdkVer;
        private boolean supportH265;
        private boolean supportSplashZoomout;

        public Builder setWxInstalled(boolean installed) {
            this.wxInstalled = installed;
            return this;
        }

        public Builder setOpensdkVer(String version) {
            this.opensdkVer = version;
            return this;
        }

        public Builder setSupportH265(boolean support) {
            this.supportH265 = support;
            return this;
        }

        public Builder setSupportSplashZoomout(boolean support) {
            this.supportSplashZoomout = support;
            return this;
        }

        public GMGdtOption build() {
            return new GMGdtOption(this);
        }
    }
}
