/*
 * Moves the web view one page forward in its history when it can, after the base handler has run.
 */
package com.lanvedor.service.module.webapp.core.plugin.navbar;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

public class SetWebViewForwardPlugin extends BaseWebappPlugin {
    public SetWebViewForwardPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }


    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        // With no forward history the request is silently ignored.
        if(iWebapp.getIWebViewProvider().canGoForward()) {
            iWebapp.getIWebViewProvider().goForward();
        }
    }
}
