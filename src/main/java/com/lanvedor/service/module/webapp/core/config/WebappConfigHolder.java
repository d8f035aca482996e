/*
 * Process-wide singleton that implements WebappConfig by passing every call to a replaceable inner
 * config, which starts as DefaultWebappConfig. setWebappConfig swaps in a real implementation and
 * ignores null, so the holder never delegates to null. The alias methods at the end route through
 * the same delegates, so loadUrl and openUrl both end in setConfig with the url as the key.
 */
package com.lanvedor.service.module.webapp.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class WebappConfigHolder implements WebappConfig {

    private DefaultWebappConfig defaultConfig = new DefaultWebappConfig();
    private WebappConfig config = defaultConfig;

    /**
     * Initialization-on-demand holder: the JVM creates the instance once, lazily and
     * thread-safely, on the first getInstance call.
     */
    private static class SingletonHolder {
        public static WebappConfigHolder instance = new WebappConfigHolder();
    }

    public static WebappConfigHolder getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public String getVersion() {
        return config.getVersion();
    }

    @Override
    public String getConfigValue(String key) {
        return config.getConfigValue(key);
    }

    @Override
    public void setConfig(Context context, String key, Object value) {
        config.setConfig(context, key, value);
    }

    /**
     * A non-null config always replaces the current one, so setting a second config overrides the
     * first.
     */
    public void setWebappConfig(WebappConfig webappConfig) {
        if (webappConfig != null) {
            this.config = webappConfig;
        }
    }

    @Override
    public boolean isActivityAllowed(Activity activity) {
        return config.isActivityAllowed(activity);
    }

    @Override
    public boolean isDebug() {
        return config.isDebug();
    }

    @Override
    public Application getHostApplication() {
        return config.getHostApplication();
    }

    @Override
    public Class getWebClass() {
        return config.getWebClass();
    }

    /**
     * Same as setConfig(Context, String, Object): opens the url for the given webapp.
     */
    public void loadUrl(Context context, String url, Object webappContext) {
        setConfig(context, url, webappContext);
    }

    /**
     * Same as setConfig(Context, String, Object).
     */
    public void openUrl(Context context, String url, Object webappContext) {
        setConfig(context, url, webappContext);
    }

    /**
     * Same as isActivityAllowed.
     */
    public boolean isWebViewActivity(Activity activity) {
        return isActivityAllowed(activity);
    }

    /**
     * Same as isDebug.
     */
    public boolean isDebugMode() {
        return isDebug();
    }

    /**
     * Same as getHostApplication.
     */
    public Context getContext() {
        // Returns the host Application as a plain Context; with the default config this is null.
        return getHostApplication();
    }

}
