/*
 * Fallback configuration with everything turned off: no config values, writes ignored, no activity
 * allowed, debug off, and no host application or web class. Only the version string is fixed.
 */
package com.lanvedor.service.module.webapp.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class DefaultWebappConfig implements WebappConfig {
    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String getConfigValue(String key) {
        return null;
    }

    @Override
    public void setConfig(Context context, String key, Object value) {
        // 囧 ，默认情况下我把所有配置项都设置为失效了
    }

    @Override
    public boolean isActivityAllowed(Activity activity) {
        return false;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public Application getHostApplication() {
        return null;
    }

    /**
     * Returns null, so callers must check before using the class.
     */
    @Override
    public Class getWebClass() {
        return null;
    }
}
