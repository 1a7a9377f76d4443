// Stand-in for the Kuaishou init config (com.kwad.sdk.api.SdkConfig), written from AdSdkManager.kt:
// a builder holding the settings it is given.
package com.kwad.sdk.api;

/**
 * A chained builder gathers the app id, name, notification and debug flags, and the built config
 * keeps that builder.
 */
public class SdkConfig {
    private final Builder builder;

    private SdkConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean showNotification;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder showNotification(boolean show) {
            this.showNotification = show;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
