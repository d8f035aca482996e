/*
 * Web view abstraction: client and settings setup, JavaScript bridge objects, URL loading, script
 * evaluation with an asynchronous result, history navigation, current URL and release.
 */
package com.lanvedor.service.module.webapp.core.controller.web;

import com.lanvedor.service.module.webapp.core.client.WebappClient;

public interface WebController {

    void setClient(WebappClient webappClient);

    void configureSettings();

    void addJavascriptInterface(Object bridge, String targetName);

    void loadUrl(String url);

    void evaluateJavascript(final String js, final ResultCallback<String> callback);

    boolean canGoBack();

    void goBack();

    boolean canGoForward();

    void goForward();

    void release();

    String getUrl();
}
