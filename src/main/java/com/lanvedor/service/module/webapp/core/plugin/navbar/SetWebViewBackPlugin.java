/*
 * Handles the page's back request. It steps back through the web view history while there is any,
 * and closes the webapp's activity once no earlier page remains.
 */
package com.lanvedor.service.module.webapp.core.plugin.navbar;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

/**
 * 功能：set_webview_back 功能回退或者退出WebApp的实现
 */
public class SetWebViewBackPlugin extends BaseWebappPlugin{
    public SetWebViewBackPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        // When the history is empty this finishes the whole activity rather than doing nothing, so
        // a back request on the first page exits the webapp.
        if (iWebapp.getIWebViewProvider().canGoBack()) {
            iWebapp.getIWebViewProvider().goBack();
        } else {
            iWebapp.getWebappActivity().finish();
        }
    }
}
