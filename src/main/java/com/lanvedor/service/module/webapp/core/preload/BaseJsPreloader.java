package com.lanvedor.service.module.webapp.core.preload;

import android.graphics.Bitmap;

import com.lanvedor.service.module.webapp.core.client.WebappPageListener;
import com.lanvedor.service.module.webapp.core.controller.state.StateListener;
import com.lanvedor.service.module.webapp.core.controller.state.ViewCallback;
import com.lanvedor.service.module.webapp.core.controller.state.ViewState;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

/**
 * Base of what the webapp UI manager hands page events to: the JS handler (JsInjector, the nav
 * bar), the loading page and plugins that follow the page. Every method does nothing here;
 * subclasses take what they need.
 */
public abstract class BaseJsPreloader implements WebappPageListener, StateListener {

    @Override
    public void onPreLoadUrl(WebappContext context, String url) {
    }

    @Override
    public void onPageStarted(WebappContext context, String url, Bitmap icon) {
    }

    @Override
    public void onPageFinished(WebappContext context, String url) {
    }

    @Override
    public void onProgressChanged(WebappContext context, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebappContext context, String title) {
    }

    @Override
    public void onReceivedError(WebappContext context, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void shouldInterceptRequest(WebappContext context, String url) {
    }

    @Override
    public void shouldOverrideUrlLoading(WebappContext context, String url) {
    }

    /**
     * Loading, error or no state page; target is the text to show, viewCallback is told the view
     * that retries.
     */
    @Override
    public void onStateChange(String target, ViewState viewState, ViewCallback viewCallback) {
    }

    /**
     * Same as onStateChange.
     */
    public void setState(String target, ViewState viewState, ViewCallback viewCallback) {
        onStateChange(target, viewState, viewCallback);
    }

    /**
     * Title and buttons the page asks for (set_navbar).
     */
    public void setNavBar(H5CallContent h5CallContent) {
    }

    /**
     * Shows or hides the nav bar (set_navbar_hidden).
     */
    public void setVisible(boolean visible) {
    }

    /**
     * The page's title text, read by a script after each load.
     */
    public void onPageSource(String source) {
    }
}
