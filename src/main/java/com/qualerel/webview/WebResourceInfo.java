/*
 * Empty base for engine-specific resource error details passed to
 * WebViewClientListener.onReceivedError.
 */
package com.qualerel.webview;

public abstract class WebResourceInfo {
}
