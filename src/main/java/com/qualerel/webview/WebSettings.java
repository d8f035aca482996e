/*
 * Holds the settings object of whichever engine the owning WebView uses, with isX5 recording which
 * constructor ran; WebView.getSettings builds a new one on each call. The enums give
 * engine-neutral names for layout, zoom density and render priority options.
 */
package com.qualerel.webview;

public class WebSettings {
    
    private boolean isX5;
    
    android.webkit.WebSettings platformSettings;
    com.tencent.smtt.sdk.WebSettings x5Settings;

    public enum LayoutAlgorithm {
        NORMAL,
        SINGLE_COLUMN,
        NARROW_COLUMNS,
        TEXT_AUTOSIZING
    };
    
    public WebSettings(com.tencent.smtt.sdk.WebSettings mSettings) {
        x5Settings = mSettings;
        isX5 = true;
    }
    
    public WebSettings(android.webkit.WebSettings mSettings) {
        platformSettings = mSettings;
        isX5 = false;
    }
    
    public enum ZoomDensity {
        FAR(150),
        MEDIUM(100),
        CLOSE(75);
        
        ZoomDensity(int v) {
            value = v;
        }

        int value;
    };
    
    public enum RenderPriority {
        NORMAL,
        HIGH,
        LOW
    };
}
