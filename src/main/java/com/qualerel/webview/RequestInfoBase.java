/*
 * Empty marker type for request details passed to WebViewClientListener.onReceivedError; each
 * client adapter supplies its own implementation.
 */
package com.qualerel.webview;

public interface RequestInfoBase {
}
