/*
 * Thin wrapper over a ShareSDK Platform that its Builder configures. build registers the platform
 * name, fetches the Platform, and attaches the listener and the SSO flag; share then forwards
 * params to it.
 */
package com.qualerel.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.qualerel.share.support.SharePlatformRegistry;

/**
 * 用来统一分享调用
 */
public class SharePlatform {
    private Platform platform;

    private SharePlatform(Platform platform) {
        this.platform = platform;
    }

    public void share(Platform.ShareParams shareParams) {
        platform.share(shareParams);
    }

    public static class Builder {
        private PlatformActionListener listener;
        private String platformName;
        /**
         * Passed unchanged to Platform.SSOSetting; it stays false unless setSsoEnabled is called.
         */
        private boolean ssoEnabled;

        public SharePlatform.Builder setListener(PlatformActionListener listener) {
            this.listener = listener;
            return this;
        }

        public SharePlatform.Builder setPlatformName(String platformName) {
            this.platformName = platformName;
            return this;
        }

        public SharePlatform.Builder setSsoEnabled(boolean enabled) {
            this.ssoEnabled = enabled;
            return this;
        }

        /**
         * Each build registers the name and fetches the Platform again, so a Builder can be
         * reused; the listener set last before build is the one attached.
         */
        public SharePlatform build() {
            SharePlatformRegistry.registerPlatform(platformName);

            Platform platform = ShareSDK.getPlatform(platformName);
            platform.setPlatformActionListener(listener);
            platform.SSOSetting(ssoEnabled);

            return new SharePlatform(platform);
        }
    }
}
