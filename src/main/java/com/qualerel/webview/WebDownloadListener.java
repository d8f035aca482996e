/*
 * Extends the X5 DownloadListener so the X5 view takes it directly, while the system view receives
 * it through DownloadListenerAdapter.
 */
package com.qualerel.webview;

import com.tencent.smtt.sdk.DownloadListener;

public interface WebDownloadListener extends DownloadListener {
    @Override
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
