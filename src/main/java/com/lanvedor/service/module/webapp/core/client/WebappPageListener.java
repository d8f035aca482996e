package com.lanvedor.service.module.webapp.core.client;

import android.graphics.Bitmap;

import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

/**
 * Page events of a webapp, with the webapp they belong to.
 */
public interface WebappPageListener {

    /**
     * Before an http or file url is loaded.
     */
    void onPreLoadUrl(WebappContext context, String url);

    void onPageStarted(WebappContext context, String url, Bitmap icon);

    void onPageFinished(WebappContext context, String url);

    void onProgressChanged(WebappContext context, int newProgress);

    void onReceivedTitle(WebappContext context, String title);

    void onReceivedError(WebappContext context, int errorCode, String description, String failingUrl);

    void shouldInterceptRequest(WebappContext context, String url);

    void shouldOverrideUrlLoading(WebappContext context, String url);
}
