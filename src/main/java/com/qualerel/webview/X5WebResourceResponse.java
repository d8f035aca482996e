/*
 * Subclass of the X5 response type that listeners return from shouldInterceptRequest; the X5
 * engine uses it directly, while the system adapter copies its fields.
 */
package com.qualerel.webview;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class X5WebResourceResponse extends WebResourceResponse {
}
