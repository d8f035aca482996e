/*
 * Lets a WebDownloadListener serve the system WebView, which expects
 * android.webkit.DownloadListener; each download start is forwarded with its arguments unchanged.
 */
package com.qualerel.webview;

public class DownloadListenerAdapter implements android.webkit.DownloadListener {
    WebDownloadListener listener;

    public DownloadListenerAdapter(WebDownloadListener l) {
        listener = l;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        listener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
    }

}
