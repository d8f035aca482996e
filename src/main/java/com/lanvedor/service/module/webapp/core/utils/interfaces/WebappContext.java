/*
 * Gives webapp parts one handle to a page's pieces: its info, WebView controller, sharing, message
 * handler, UI and plugin managers, data provider, callback handler and activity.
 * WebappCallbackHandler uses the info's index, the WebView controller and the activity's finishing
 * state.
 */
package com.lanvedor.service.module.webapp.core.utils.interfaces;

import android.app.Activity;
import android.os.Handler;

import com.lanvedor.service.module.webapp.core.controller.WebappUiManager;
import com.lanvedor.service.module.webapp.core.controller.web.WebController;
import com.lanvedor.service.module.webapp.core.plugin.manager.IWebappPluginManager;
import com.lanvedor.service.module.webapp.core.plugin.share.IWebViewShare;
import com.lanvedor.service.module.webapp.core.utils.cbhandler.WebappCallbackHandler;

public interface WebappContext {
    WebappInfo getIWebappInfo();

    WebController getIWebViewProvider();

    IWebViewShare getIWebViewShare();

    Handler getWebappMsgHandler();

    WebappUiManager getWebappUIManager();

    IWebappPluginManager getIWebappPluginManager();

    WebappDataProvider getIWebappDataProvider();

    WebappCallbackHandler getWebappCallbackHandler();

    Activity getWebappActivity();
}
