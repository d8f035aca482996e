package com.lanvedor.service.module.webapp.ui.navbar;

import com.lanvedor.service.module.webapp.core.entity.navbar.params.NavBarTagObject;

import java.util.ArrayList;

/**
 * The screen's side of the nav bar that pages set through _tc_ntv_bar.
 */
public interface NavBarListener {

    void setTitle(String title);

    /**
     * @param tags the buttons on the right, null to remove them
     */
    void updateTags(ArrayList<NavBarTagObject> tags);

    void setNavBarVisible(boolean navBarVisible);
}
