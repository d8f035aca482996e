/*
 * Wraps the WebView found in a provider's container, implementing WebController on it and acting
 * as its download listener. setClient installs clients that pass each page event first to the
 * webapp's web view listener, then to its progress controller where one applies, and last to the
 * given WebappClient. The WebappClient's return values decide request interception and URL
 * overriding. Each page start stores the URL in the webapp info and picks the WebView's layer type
 * from layout keys in the URL. loadUrl posts loads to the UI thread, and release detaches and
 * destroys the WebView.
 */
package com.lanvedor.service.module.webapp.core.controller.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvedor.service.module.webapp.core.WebappConstants;
import com.lanvedor.service.module.webapp.core.client.WebappChromeClient;
import com.lanvedor.service.module.webapp.core.client.WebappClient;
import com.lanvedor.service.module.webapp.core.client.helper.WebSettingsHelper;
import com.lanvedor.service.module.webapp.core.client.helper.WebUrlHelper;
import com.lanvedor.service.module.webapp.core.config.WebappContainerProvider;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

import java.lang.reflect.Method;

public class WebViewController implements DownloadListener, WebController {

    /**
     * Layer type for the current page, set from detectPageType on each page start; -1
     * (noLayerType) means no key matched and applyLayerType uses its defaults.
     */
    private int layerType = -1;
    private final int noLayerType = -1;

    private ViewGroup container;
    private   WebView webView;

    private WebappContext webappContext;

    /**
     * First http or file URL passed to loadUrl; later loads leave it unchanged.
     */
    private String initialUrl;
    private  String downloadUrl;

   public WebViewController(WebappContext webappContext,WebappContainerProvider provider) {
        this.container = provider.getContainer();
        this.webappContext = webappContext;
       if(container!=null){
           // The WebView is looked up by the provider's id inside its container, so the container
           // must already hold that view.
           webView = (WebView) container.findViewById(provider.getContainerId());
       }
        this.webView.setDownloadListener(this);
    }

    /**
     * Returns 0, 1 or 2 for the first layout key found, checked in the order key0, key1, key2, so
     * a URL containing key1 and key2 gives 1. A null or empty URL, or one with no key, gives -1.
     */
    private int detectPageType(String url) {
        int pageType = -1;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(WebappConstants.layoutTypeKey0)) {
                pageType = 0;
            } else if (url.contains(WebappConstants.layoutTypeKey1)) {
                pageType = 1;
            } else if (url.contains(WebappConstants.layoutTypeKey2)) {
                pageType = 2;
            }
        }
        return pageType;
    }

    /**
     * The values 0, 1 and 2 equal View.LAYER_TYPE_NONE, LAYER_TYPE_SOFTWARE and
     * LAYER_TYPE_HARDWARE, so they go to setLayerType directly. With -1, API 19 gets software
     * drawing and other levels from 11 get none.
     */
    private void applyLayerType() {
        // 如果没有设置，两者皆低于则不处理
        if (layerType == noLayerType) {
            if (Build.VERSION.SDK_INT == 19) {
                // 4.4，设为软件绘制
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else if (Build.VERSION.SDK_INT >= 11) {
                // 大于11，用默认绘制
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 11) {
                // 大于11，使用配置的绘制方式
                webView.setLayerType(layerType, null);
            }
        }
    }


    /**
     * Only on API 19 with accessibility enabled, this calls AccessibilityManager's non-public
     * setState(0) through reflection; any failure is swallowed so release goes on.
     */
    private void resetAccessibilityState() {
        if (Build.VERSION.SDK_INT == 19) {
            Context context = webView.getContext().getApplicationContext();
            if (context != null) {
                try {
                    AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                    if (am.isEnabled()) {
                        Method setState = am.getClass().getDeclaredMethod("setState", int.class);
                        setState.setAccessible(true);
                        setState.invoke(am, 0);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object bridge, String targetName) {
        webView.addJavascriptInterface(bridge, targetName);
    }

    @Override
    public void loadUrl(final String url) {
        // Null or empty URLs are ignored. A URL starting with "http" (https included) or "file"
        // first fires onPreLoadUrl and, if none was recorded yet, becomes initialUrl, while other
        // schemes skip both steps.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http") || url.startsWith("file")) {
                webappContext.getWebappUIManager().getWebviewListener().onPreLoadUrl(webappContext,url);
                if (TextUtils.isEmpty(initialUrl)) {
                    initialUrl = url;
                }
            }
            // Posted through runOnUiThread so callers on any thread can use this; on the UI thread
            // it runs at once.
            webappContext.getWebappActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }
    }

    @Override
    public void evaluateJavascript(final String js, final ResultCallback<String> callback) {
        // From KitKat the script runs asynchronously and its string result reaches callback, which
        // may be null; below that the string goes to loadUrl and callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 小于4.4版本的Android系统不能调用且不支持返回值
            webView.evaluateJavascript(js, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleResult((String) value);
                }

                private void handleResult(String result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
        } else {
            // 4.4以下直接通过loadUrl执行
            webView.loadUrl(js);
        }
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    @Override
    public void release() {
        // Nothing happens unless the WebView still has a parent. Otherwise it detaches, hides,
        // clears and destroys the WebView, which must not be used afterwards.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                resetAccessibilityState();

                parent.removeView(webView);
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.destroy();
            }
        }
    }

    @Override
    public void configureSettings() {
        // Each helper takes these settings in turn; zoom and cache setup also need the webapp
        // activity.
        WebSettings webSettings = webView.getSettings();

        // 设置超链接是否在当前webview中打开
        WebSettingsHelper.applyLinkSettings(webSettings);

        // 设置允许js
        WebSettingsHelper.enableJavaScript(webSettings);

        // 设置支持缩放
        WebSettingsHelper.applyZoomSettings(webSettings, webappContext.getWebappActivity());

        // 设置缓存模式
        WebSettingsHelper.applyCacheMode(webSettings, webappContext.getWebappActivity());

        // 关闭H5本地存储允许
        WebSettingsHelper.disableLocalStorage(webSettings);
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The URL is kept and handed to whichever app handles ACTION_VIEW for it; the WebView
        // itself downloads nothing.
        downloadUrl = url;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);//用ACTION_VIEW调用android自带的浏览器
        try {
            webappContext.getWebappActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can view this URL, so nothing is opened.
        }
    }

    @Override
    public void setClient(final WebappClient client) {
        webView.setWebChromeClient(new WebappChromeClient(webappContext) {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The dialog cannot be dismissed without a choice. OK grants and Cancel denies,
                // and the false third argument means the choice is not retained.
                new AlertDialog.Builder(webappContext.getWebappActivity())
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress goes to the listener, then to the progress controller, then to the
                // client.
                webappContext.getWebappUIManager().getWebviewListener().onProgressChanged(webappContext,newProgress);
                webappContext.getWebappUIManager().getProgressController().setProgress(newProgress);
                client.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                 // Titles reach only the listener, not the client.
                 webappContext.getWebappUIManager().getWebviewListener().onReceivedTitle(webappContext,title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webappContext.getWebappUIManager().getWebviewListener().onPageFinished(webappContext,url);
                webappContext.getWebappUIManager().getProgressController().finish();
                client.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                webappContext.getWebappUIManager().getWebviewListener().onPageStarted(webappContext,url,favicon);
                // Restarts the progress indicator for the new page before the URL is recorded and
                // the layer type chosen.
                webappContext.getWebappUIManager().getProgressController().reset();

                webappContext.getIWebappInfo().setUrl(url);

                // 根据页面地址选择绘制方式
                layerType = detectPageType(url);
                // Recomputed on every page start, so a page without a key returns to the -1
                // defaults.
                applyLayerType();

                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webappContext.getWebappUIManager().getWebviewListener().onReceivedError(webappContext,errorCode,description,failingUrl);

                // A load error hides the progress indicator instead of finishing it.
                webappContext.getWebappUIManager().getProgressController().hide();

                client.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                client.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                super.shouldInterceptRequest(view, url);
                webappContext.getWebappUIManager().getWebviewListener().shouldInterceptRequest(webappContext,url);
                // The super result is dropped and the client's response returned; a null response
                // lets the WebView fetch the URL itself.
                return client.shouldInterceptRequest(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);

                // 处理小程序中一些通过超链接实现的内部跳转
                WebUrlHelper.handleUrl(view, url);

                webappContext.getWebappUIManager().getWebviewListener().shouldOverrideUrlLoading(webappContext,url);

                // WebUrlHelper and the listener see every URL first, but only the client's return
                // decides: true stops the WebView loading it, false lets it load.
                return client.shouldOverrideUrlLoading(view, url);
            }
        });
    }

}
