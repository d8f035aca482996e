/*
 * Hands the protected domain list to setHttpDnsDomains on the X5 view's settings extension.
 * WebView construction calls this in X5 mode.
 */
package com.qualerel.webview;

import java.util.List;

public class HttpDnsHelper {
    private static final String TAG = HttpDnsHelper.class.getName();

    public static void applyProtectedDns(WebView webView, List<String> protectedDnsList) {
        // Catching Error rather than Exception absorbs linkage failures such as
        // NoClassDefFoundError when the X5 classes cannot be loaded; exceptions still propagate.
        try {
            if (webView != null) {
                if (protectedDnsList != null) {
                    com.tencent.smtt.sdk.WebView w5 = webView.getX5WebView();
                    if (w5.getSettingsExtension() != null) {

                        w5.getSettingsExtension().setHttpDnsDomains(protectedDnsList);

                    }
                }
            }
        } catch (Error e) {
            // ignore
        }
    }
}
