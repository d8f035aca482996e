package com.lanvedor.service.module.webapp.ui.navbar;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.webapp.core.controller.WebappController;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.navbar.params.NavBarParamsObject;
import com.lanvedor.service.module.webapp.core.entity.navbar.params.NavBarTagObject;
import com.lanvedor.service.module.webapp.core.utils.WebappHtmlUtils;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInjector;

import java.util.ArrayList;

/**
 * JS handler of a screen with a nav bar: injects the bridge like JsInjector and shows what pages
 * ask of the bar. The title comes from set_navbar (the first center button), else from the
 * page's &lt;title&gt;; the right buttons answer the page with their tagname; two-tab centers
 * show as tabs in the nav bar container. Without a NavBarListener it only injects the bridge.
 */
public class LoadingPlugin extends JsInjector {

    private WebappController controller;
    private ViewGroup navBarContainer;
    private NavBarListener navBarListener;
    /** the page set its title through set_navbar */
    private boolean titleFromPage;

    public LoadingPlugin(WebappController controller, ViewGroup navBarContainer, NavBarListener navBarListener) {
        super(controller);
        this.controller = controller;
        this.navBarContainer = navBarContainer;
        this.navBarListener = navBarListener;
    }

    @Override
    public void setNavBar(H5CallContent h5CallContent) {
        if (navBarListener == null) {
            return;
        }
        H5CallTObject<NavBarParamsObject> callObject = h5CallContent.getH5CallContentObject(NavBarParamsObject.class);
        if (callObject == null || callObject.param == null) {
            return;
        }
        NavBarParamsObject param = callObject.param;
        fillCallback(param.left, callObject);
        fillCallback(param.right, callObject);
        fillCallback(param.center, callObject);

        if (param.center != null && param.center.size() > 0 && !TextUtils.isEmpty(param.center.get(0).value)) {
            titleFromPage = true;
            navBarListener.setTitle(param.center.get(0).value);
        }
        navBarListener.updateTags(param.right == null || param.right.isEmpty() ? null : param.right);
        showCenterTabs(NavBarParamsObject.CENTER_TYPE_TWO_TAB.equals(param.centerType) ? param.center : null);
    }

    /**
     * Buttons without their own callback answer to the plugin and tag of the set_navbar call.
     */
    private void fillCallback(ArrayList<NavBarTagObject> tags, H5CallTObject<NavBarParamsObject> callObject) {
        if (tags == null) {
            return;
        }
        for (NavBarTagObject tag : tags) {
            if (TextUtils.isEmpty(tag.cbPluginName)) {
                tag.cbPluginName = callObject.CBPluginName;
            }
            if (TextUtils.isEmpty(tag.cbTagName)) {
                tag.cbTagName = callObject.CBTagName;
            }
        }
    }

    private void showCenterTabs(ArrayList<NavBarTagObject> tabs) {
        if (navBarContainer == null) {
            return;
        }
        navBarContainer.removeAllViews();
        if (tabs == null || tabs.size() < 2) {
            navBarContainer.setVisibility(View.GONE);
            return;
        }
        for (final NavBarTagObject tab : tabs) {
            TextView tabView = new TextView(navBarContainer.getContext());
            tabView.setText(tab.value);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextColor(navBarContainer.getResources().getColor(R.color.main_white));
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.getWebappCallbackHandler().dispatchCallback(tab.cbPluginName, tab.cbTagName, tab.tagname, null);
                }
            });
            navBarContainer.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        navBarContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisible(boolean visible) {
        if (navBarListener != null) {
            navBarListener.setNavBarVisible(visible);
        }
    }

    @Override
    public void onPageSource(String source) {
        String title = WebappHtmlUtils.unescapeHtml(source);
        if (navBarListener != null && !titleFromPage && !TextUtils.isEmpty(title)) {
            navBarListener.setTitle(title.trim());
        }
    }

    @Override
    public void onPageStarted(WebappContext context, String url, Bitmap icon) {
        super.onPageStarted(context, url, icon);
        titleFromPage = false;
    }
}
