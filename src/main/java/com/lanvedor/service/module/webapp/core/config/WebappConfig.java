/*
 * Contract for the pluggable settings the web module reads: a version, key lookup and writes,
 * which activities count as allowed, debug mode, the host application and the web class.
 */
package com.lanvedor.service.module.webapp.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Webapp的配置类
 */
public interface WebappConfig {

    String getVersion();

    String getConfigValue(String key);

    void setConfig(Context context, String key, Object value);


    boolean isActivityAllowed(Activity activity);

    boolean isDebug();

    Application getHostApplication();

    Class getWebClass();

}
