/*
 * Forwards an H5 share request to the webapp's share handler. After the base handling, the whole
 * call content is passed as is to shareInfoFromH5, and this plugin reads no params itself.
 */
package com.lanvedor.service.module.webapp.plugin.navbar;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

public class ShareInfoFromH5Plugin extends BaseWebappPlugin {

    public ShareInfoFromH5Plugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        iWebapp.getIWebViewShare().shareInfoFromH5(h5CallContent);
    }
}
