/*
 * Handles an H5 call that shows or hides the native navigation bar. The call's params are parsed
 * as NavBarParamsObject, and isNavbarHidden decides whether setVisible(false) or setVisible(true)
 * is called on the UI manager's nav bar controller.
 */
package com.lanvedor.service.module.webapp.plugin.navbar;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.navbar.params.NavBarParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

/**
 * 设置导航栏可见
 *
 */
public class SetNavBarHiddenPlugin extends BaseWebappPlugin {

    public SetNavBarHiddenPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        H5CallTObject<NavBarParamsObject> h5CallContentObject = h5CallContent.getH5CallContentObject(NavBarParamsObject.class);
        // A call with no parsed object or no param leaves the bar's visibility unchanged.
        if (h5CallContentObject != null && h5CallContentObject.param != null) {
            // isNavbarHidden true means hidden, so the visibility passed is its negation.
            if (h5CallContentObject.param.isNavbarHidden) {
                iWebapp.getWebappUIManager().getNavBarController().setVisible(false);
            } else {
                iWebapp.getWebappUIManager().getNavBarController().setVisible(true);
            }
        }
    }
}
