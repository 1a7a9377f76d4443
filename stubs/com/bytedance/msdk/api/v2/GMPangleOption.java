// Stand-in for the GroMore options of the Pangle network (com.bytedance.msdk.api.v2.GMPangleOption),
// written from GMAdManagerHolder.kt: a builder holding the settings it is given.
package com.bytedance.msdk.api.v2;

/**
 * Settings, including the network-type array kept as passed, are only stored in the builder and
 * never read, unlike the real SDK, which applies them to Pangle ads.
 */
public class GMPangleOption {
    private final Builder builder;

    private GMPangleOption(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private boolean isPaid;
        private int titleBarTheme;
        private boolean allowShowNotify;
        private boolean allowShowPageWhenScreenLock;
        private int[] directDownloadNetworkType;
        private boolean isUseTextureView;
        private boolean needClearTaskReset;
        private String keywords;

        public Builder setIsPaid(boolean isPaid) {
            this.isPaid = isPaid;
            return this;
        }

        public Builder setTitleBarTheme(int theme) {
            this.titleBarTheme = theme;
            return this;
        }

        public Builder setAllowShowNotify(boolean allow) {
            this.allowShowNotify = allow;
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allow) {
            this.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder setDirectDownloadNetworkType(int... networkTypes) {
            this.directDownloadNetworkType = networkTypes;
            return this;
        }

        public Builder setIsUseTextureView(boolean use) {
            this.isUseTextureView = use;
            return this;
        }

        public Builder setNeedClearTaskReset() {
            this.needClearTaskReset = true;
            return this;
        }

        public Builder setKeywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public GMPangleOption build() {
            return new GMPangleOption(this);
        }
    }
}
