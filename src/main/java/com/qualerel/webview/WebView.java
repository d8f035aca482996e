/*
 * Wraps either the system WebView or the X5 WebView in a FrameLayout and exposes one API over
 * both. initWebView reads the static useX5 flag once, at construction, then creates the chosen
 * engine view and fills the frame with it. In X5 mode it also applies the protected DNS list, and
 * the other field stays null. Every instance method then branches on whether x5WebView is non-null
 * and forwards to that engine, wrapping listeners in the matching adapter classes. Static setters
 * must therefore run before the views they should affect are constructed.
 */
package com.qualerel.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualerel.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.util.List;

public class WebView extends FrameLayout {

    /**
     * protected dns list, support domain only
     */
    public static List<String> protectedDnsList = null;

    /**
     * if true, use x5 webview, if false, use system webview
     */
    private static boolean useX5 = false;

    /**
     * Exactly one of systemWebView and x5WebView is non-null after construction; methods treat a
     * null x5WebView as system mode.
     */
    private android.webkit.WebView systemWebView;

    private com.tencent.smtt.sdk.WebView x5WebView;

    public WebView(Context context) {
        super(context);
        initWebView(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }


    /**
     * 初始化WebView
     */
    private void initWebView(Context context) {
        // Because useX5 is read only here, changing it later never converts existing instances;
        // only views built afterwards follow the new value.
        if (useX5) {
            x5WebView = new com.tencent.smtt.sdk.WebView(context);
            this.addView(x5WebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A null or empty list skips HttpDnsHelper entirely, so setProtectedDNS only matters
            // if called before this constructor runs.
            if (protectedDnsList != null && protectedDnsList.size() > 0) {
                HttpDnsHelper.applyProtectedDns(this, protectedDnsList);
            }
            systemWebView = null;
        } else {
            systemWebView = new android.webkit.WebView(context);
            this.addView(systemWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            x5WebView = null;
        }
    }

    /**
     * 强制使用自定义webview
     *
     * @param forceUseX5 true:使用自定义webview false:使用系统默认webview（application level，重复设置不会立即生效）
     */
    public static void setIsUseX5WebView(boolean forceUseX5) {
        useX5 = forceUseX5;
    }

    /**
     * 设置需要保护的dns域名，务必放在WebView初始化前
     */
    public static void setProtectedDNS(List<String> protectedDns) {
        protectedDnsList = protectedDns;
    }

    /**
     * 调试模式开关，true即可通过chrome调试
     */
    public static void setWebContentsDebuggingEnabled(boolean enable) {
        // android x5
        com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(enable);

        // android native
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The system method is static and is looked up by reflection, so invoke receives null
            // as its target. Any failure, such as the method being absent, is printed and ignored.
            // The X5 call above runs regardless of API level.
            try {
                Class WPClazz = Class.forName("android.webkit.WebView");
                Method method = WPClazz.getDeclaredMethod("setWebContentsDebuggingEnabled",
                        new Class[]{boolean.class});
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(null, enable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getContentHeight() {
        int h = 0;
        // The getters below follow the same pattern: use the X5 view when present, else the system
        // view. The initial local values are always overwritten by one branch.
        if (x5WebView != null) {
            h = x5WebView.getContentHeight();
        } else {
            h = systemWebView.getContentHeight();
        }
        return h;
    }

    public android.graphics.Bitmap getFavicon() {
        Bitmap bitmap = null;
        if (x5WebView != null) {
            bitmap = x5WebView.getFavicon();
        } else {
            bitmap = systemWebView.getFavicon();
        }
        return bitmap;
    }

    public int getProgress() {
        int p = 0;
        if (x5WebView != null) {
            p = x5WebView.getProgress();
        } else {
            p = systemWebView.getProgress();
        }
        return p;
    }

    public float getScale() {
        float f = 1.0F;
        if (x5WebView != null) {
            f = x5WebView.getScale();
        } else {
            f = systemWebView.getScale();
        }
        return f;
    }


    public WebSettings getSettings() {
        if (x5WebView != null) {
            // A new wrapper is built on every call, so two calls never return the same WebSettings
            // object.
            return new WebSettings(x5WebView.getSettings());
        } else {
            return new WebSettings(systemWebView.getSettings());
        }
    }


    public String getTitle() {
        String title = "";
        if (x5WebView != null) {
            title = x5WebView.getTitle();
        } else {
            title = systemWebView.getTitle();
        }
        return title;
    }

    public String getUrl() {
        String url = "";
        if (x5WebView != null) {
            url = x5WebView.getUrl();
        } else {
            url = systemWebView.getUrl();
        }
        return url;
    }

    /**
     * Returns null in system mode; HttpDnsHelper relies on it being set in X5 mode.
     */
    public com.tencent.smtt.sdk.WebView getX5WebView() {
        return x5WebView;
    }

    public View getZoomControls() {
        View view = null;
        if (x5WebView != null) {
            view = x5WebView.getZoomControls();
        } else {
            // The system view's getZoomControls is reached by name through ReflectUtils and its
            // result cast to View.
            view = (View) ReflectUtils.invokeMethod(systemWebView, "getZoomControls");
        }
        return view;
    }

    public void setDownloadListener(WebDownloadListener listener) {
        if (x5WebView != null) {
            // Only the system view needs DownloadListenerAdapter; the X5 view accepts the listener
            // as is.
            x5WebView.setDownloadListener(listener);
        } else {
            systemWebView.setDownloadListener(new DownloadListenerAdapter(listener));
        }
    }

    public void setHorizontalScrollbarOverlay(boolean overlay) {
        if (x5WebView != null) {
            x5WebView.setHorizontalScrollbarOverlay(overlay);
        } else {
            systemWebView.setHorizontalScrollbarOverlay(overlay);
        }
    }

    /**
     * 设置初始缩放级别
     */
    public void setInitialScale(int initialScale) {
        if (x5WebView != null) {
            x5WebView.setInitialScale(initialScale);
        } else {
            systemWebView.setInitialScale(initialScale);
        }
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        if (x5WebView != null) {
            x5WebView.setVerticalScrollbarOverlay(overlay);
        } else {
            systemWebView.setVerticalScrollbarOverlay(overlay);
        }
    }


    public void setWebChromeClient(ChromeEventListener client) {
        // A null client is ignored, leaving any previously set chrome client in place.
        if (client != null) {
            if (x5WebView != null) {
                x5WebView.setWebChromeClient(new X5ChromeClientAdapter(this, client));
            } else {
                systemWebView.setWebChromeClient(new ChromeClientAdapter(this, client));
            }
        }
    }


    public void setWebViewClient(WebViewClientListener client) {
        // Same null rule as setWebChromeClient; these adapters take the listener first and the
        // view second, the reverse of the chrome adapters.
        if (client != null) {
            if (x5WebView != null) {
                x5WebView.setWebViewClient(new X5ViewClientAdapter(client, this));
            } else {
                systemWebView.setWebViewClient(new ViewClientAdapter(client, this));
            }
        }
    }

    public void setWebviewLayoutParams(LayoutParams layoutParams) {
        if (x5WebView != null) {
            // In X5 mode a null argument is skipped and any exception from the engine's inner view
            // is swallowed. The system branch passes the argument straight to setLayoutParams,
            // null included.
            if (layoutParams != null) {
                try {
                    x5WebView.getView().setLayoutParams(layoutParams);
                } catch (Exception e) {
                }
            }
        } else {
            systemWebView.setLayoutParams(layoutParams);
        }
    }

}
