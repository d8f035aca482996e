/*
 * Test activity that acts as its own WebappContext and WebappInfo. It serves the inherited web
 * view layout, a message handler, a callback handler, a plugin manager and a UI manager to the
 * webapp code, then loads a fixed test page when created. Most WebappInfo methods are fixed stubs
 * that report index 0, no URL, and a state that is neither active nor destroyed.
 */
package com.lanvedor.service.module.webapp.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.lanvedor.service.module.webapp.core.controller.WebappUiManager;
import com.lanvedor.service.module.webapp.core.controller.web.WebController;
import com.lanvedor.service.module.webapp.core.plugin.manager.IWebappPluginManager;
import com.lanvedor.service.module.webapp.core.plugin.manager.WebappPluginFactory;
import com.lanvedor.service.module.webapp.core.plugin.share.IWebViewShare;
import com.lanvedor.service.module.webapp.core.utils.WebappHandler;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappDataProvider;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappInfo;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInjector;
import com.lanvedor.service.module.webapp.core.utils.cbhandler.WebappCallbackHandler;
import com.qualerel.utils.LogUtils;

public class WebViewTestActivity extends BaseWebViewActivity implements WebappContext, WebappInfo {
    private WebappHandler webappHandler;
    /**
     * These are built during construction, before onCreate runs, so they exist as soon as the
     * activity does. The callback handler receives this activity.
     */
    private WebappCallbackHandler callbackHandler = new WebappCallbackHandler(this);
    private IWebappPluginManager pluginManager = new WebappPluginFactory();
    private WebappUiManager uiManager = new WebappUiManager();

    /**
     * setIndex, setMark and setUrl ignore their arguments, so getIndex, getMark and getUrl keep
     * returning 0, null and null.
     */
    public void setIndex(int i) {
    }

    public void setMark(String s) {

    }

    public String getMark() {
        return null;
    }

    @Override
    public Activity getWebappActivity() {
        return this;
    }

    @Override
    public WebController getIWebViewProvider() {
        // Hands out the inherited mWebViewLayout as this context's WebController.
        return mWebViewLayout;
    }

    @Override
    public IWebViewShare getIWebViewShare() {
        return null;
    }

    @Override
    public WebappDataProvider getIWebappDataProvider() {
        return webappHandler;
    }

    @Override
    public WebappInfo getIWebappInfo() {
        return this;
    }

    @Override
    public IWebappPluginManager getIWebappPluginManager() {
        return pluginManager;
    }

    @Override
    public WebappCallbackHandler getWebappCallbackHandler() {
        return callbackHandler;
    }

    @Override
    public WebappUiManager getWebappUIManager() {
        return uiManager;
    }

    /**
     * Goes through the data provider, which is webappHandler, so this throws until onCreate has
     * created that handler.
     */
    @Override
    public Handler getWebappMsgHandler() {
        return getIWebappDataProvider().getMsgHandler();
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public void setUrl(String url) {

    }

    @Override
    public boolean isActivation() {
        return false;
    }

    @Override
    public boolean isDestroy() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.setDebug(true);

        // The message handler and JS injector are installed before the first loadUrl, so both are
        // in place when loading starts.
        webappHandler = new WebappHandler(this);
        getWebappUIManager().setJsInjector(new JsInjector(this));
        mWebViewLayout.loadUrl(
                "http://webapp-test.example:8481/wrntest/jsp/first.html?1"
        );
    }


}
