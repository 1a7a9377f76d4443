// Stand-in for the Pangle init config (com.bytedance.sdk.openadsdk.TTAdConfig), written from
// TTAdManagerHolder.kt: a builder holding the settings it is given.
package com.bytedance.sdk.openadsdk;

/**
 * Keeps the builder's values but offers no getters, unlike the Pangle SDK's TTAdConfig, whose
 * getters, such as getAppId, return the settings it was built with.
 */
public class TTAdConfig {
    private final Builder builder;

    private TTAdConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean useTextureView;
        private boolean allowShowNotify;
        private boolean allowShowPageWhenScreenLock;
        private boolean debug;
        private TTCustomController customController;
        private int[] directDownloadNetworkType;
        private boolean supportMultiProcess;
        private boolean needClearTaskReset;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            this.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            this.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            this.customController = controller;
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            this.directDownloadNetworkType = networkTypes;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public Builder needClearTaskReset() {
            this.needClearTaskReset = true;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
