/*
 * Plain settings bag for the SDK, filled through Builder's chained setters and passed to
 * LGSDK.init.
 */
package com.ss.union.gamecommon;

public class LGConfig {
    public String appID;
    public int loginMode;
    public String channel;
    public boolean showFailToast;
    public String appName;
    public boolean debug;

    public static class Builder {
        /**
         * Builder writes straight into this one instance, and build returns it without copying, so
         * setters called after build still change the returned config.
         */
        private final LGConfig config = new LGConfig();

        public Builder appID(String appID) {
            config.appID = appID;
            return this;
        }

        public Builder loginMode(int loginMode) {
            config.loginMode = loginMode;
            return this;
        }

        /**
         * Despite the m prefix, this sets the channel field.
         */
        public Builder mChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder showFailToast(boolean showFailToast) {
            config.showFailToast = showFailToast;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public LGConfig build() {
            return config;
        }
    }
}
