/*
 * Holds the listeners that one webapp's UI reports to: a JS handler, a call listener, a progress
 * controller and an ordered list of page listeners. The getters return empty defaults for unset
 * listeners, so callers can invoke them without null checks. WebView page events enter through
 * webviewListener. It forwards each event first to the nav-bar preloader (the JS handler when it
 * extends BaseJsPreloader) and then to pageListenerDispatcher. The dispatcher calls every
 * registered page listener in the order added. Several methods are aliases that return or set the
 * same objects.
 */
package com.lanvedor.service.module.webapp.core.controller;

import android.graphics.Bitmap;

import com.lanvedor.service.module.webapp.core.client.WebappPageListener;
import com.lanvedor.service.module.webapp.core.controller.bridge.BridgeCallback;
import com.lanvedor.service.module.webapp.core.controller.progress.ProgressController;
import com.lanvedor.service.module.webapp.core.controller.state.StateListener;
import com.lanvedor.service.module.webapp.core.controller.state.ViewCallback;
import com.lanvedor.service.module.webapp.core.controller.state.ViewState;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.preload.BaseJsPreloader;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;

import java.util.ArrayList;

/**
 * Webapp的UI回调管理
 */
public class WebappUiManager {
    /**
     * H5-JS调用的回调
     */
    private StateListener jsHandler;
    /**
     * 用于分发到JS调用的回调
     */
    private BridgeCallback callListener;
    /**
     * 用来控制进度条的回调
     */
    private ProgressController progressListener;
    /**
     * 页面监听列表
     */
    private ArrayList<WebappPageListener> pageListeners = new ArrayList<>();
    /**
     * 页面监听的分发器
     */
    private WebappPageListener pageListenerDispatcher = new WebappPageListener() {

        @Override
        public void onPageFinished(WebappContext context, String url) {
            // Listeners are called in the order they were added. The loop runs over a copy of the
            // list, so a listener may add or remove listeners from inside this callback.
            for (WebappPageListener pageListener : new ArrayList<>(pageListeners)) {
                pageListener.onPageFinished(context, url);
            }
        }

        @Override
        public void onPageStarted(WebappContext context, String url, Bitmap icon) {
            // Loops over the live list, unlike onPageFinished and onPreLoadUrl. A listener that
            // adds or removes a page listener during this callback makes ArrayList's iterator
            // throw ConcurrentModificationException.
            for (WebappPageListener pageListener : pageListeners) {
                pageListener.onPageStarted(context, url, icon);
            }
        }

        @Override
        public void onPreLoadUrl(WebappContext context, String url) {
            // A copy too: WebViewMarkPlugin's listener removes itself here.
            for (WebappPageListener pageListener : new ArrayList<>(pageListeners)) {
                pageListener.onPreLoadUrl(context, url);
            }
        }

        @Override
        public void onProgressChanged(WebappContext context, int newProgress) {
            // Same live-list rule as onPageStarted: listeners must not change the list from inside
            // this callback.
            for (WebappPageListener pageListener : pageListeners) {
                pageListener.onProgressChanged(context, newProgress);
            }
        }

        @Override
        public void onReceivedError(WebappContext context, int errorCode, String description, String failingUrl) {
            for (WebappPageListener pageListener : pageListeners) {
                pageListener.onReceivedError(context, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedTitle(WebappContext context, String title) {
            for (WebappPageListener pageListener : pageListeners) {
                pageListener.onReceivedTitle(context, title);
            }
        }

        @Override
        public void shouldInterceptRequest(WebappContext context, String url) {
            for (WebappPageListener pageListener : pageListeners) {
                pageListener.shouldInterceptRequest(context, url);
            }
        }

        @Override
        public void shouldOverrideUrlLoading(WebappContext context, String url) {
            for (WebappPageListener pageListener : pageListeners) {
                pageListener.shouldOverrideUrlLoading(context, url);
            }
        }
    };
    /**
     * Empty handler that getJsHandler returns while jsHandler is null, so callers need no null
     * check.
     */
    private StateListener defaultJsHandler = new StateListener() {
        @Override
        public void onStateChange(String methodName, ViewState viewState, ViewCallback functionCallback) {
        }
    };
    /**
     * Empty progress controller that getProgressListener returns while none is set; each of its
     * calls does nothing.
     */
    private ProgressController defaultProgressListener = new ProgressController() {

        @Override
        public void reset() {

        }

        @Override
        public void setProgress(int newProgress) {

        }

        @Override
        public void hide() {

        }

        @Override
        public void finish() {

        }
    };
    /**
     * Empty call listener that getCallListener returns while none is set.
     * BaseWebappController.loadUrl passes its URL to handleUrl, so without a real call listener
     * that URL is not acted on here.
     */
    private BridgeCallback defaultCallListener = new BridgeCallback() {
        @Override
        public void handleCall(H5CallContent h5CallContent) {
        }

        @Override
        public void onToggle(boolean isOut) {

        }

        @Override
        public void handleUrl(String url) {
        }
    };

    /**
     * @return 获取的{@link StateListener}，如果没有直接获取到，
     * 那么系统会提供一个默认的空方法体的监听器
     */
    public StateListener getJsHandler() {
        // Chooses the fallback on every call instead of storing it. A handler set later is seen by
        // the next call, and setJsHandler(null) brings the empty default back.
        return jsHandler == null ? defaultJsHandler : jsHandler;
    }

    /**
     * @param jsHandler 一个外部自己实现的{@link StateListener}
     */
    public void setJsHandler(StateListener jsHandler) {
        this.jsHandler = jsHandler;
    }

    /**
     * @param callListener 设置一个监听器，用于进行H5和宿主的交互，以及进行回调处理
     */
    public void setCallListener(BridgeCallback callListener) {
        this.callListener = callListener;
    }

    /**
     * @param progressListener 设置进度条的控制监听，可根据Web加载情况来随意定制其加载情况
     */
    public void setProgressListener(ProgressController progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * @param pageListener 添加一个页面监听，已存在或为null时忽略
     */
    public void addPageListener(WebappPageListener pageListener) {
        // contains compares with equals. Adding an equal listener twice keeps one entry at its
        // first position, so it is still called once per event.
        if (pageListener != null && !pageListeners.contains(pageListener))
            pageListeners.add(pageListener);
    }

    /**
     * @return 获取的progressListener，如果没有直接获取到，
     * 那么系统会提供一个默认的空方法体的监听器
     */
    public ProgressController getProgressListener() {
        // Same fallback rule as getJsHandler: the empty default never goes into the field.
        return progressListener == null ? defaultProgressListener : progressListener;
    }

    /**
     * 移除里面的page监听
     *
     * @param pageListener 自定义的监听
     */
    public void removePageListener(WebappPageListener pageListener) {
        if (pageListener != null) {
            // Removes one entry equal to the argument; since addPageListener refuses duplicates,
            // that is the only one. A listener that was never added leaves the list unchanged.
            pageListeners.remove(pageListener);
        }
    }

    /**
     * @return 获取的callListener，如果没有直接获取到，
     * 那么系统会提供一个默认的空方法体的监听器
     */
    public BridgeCallback getCallListener() {
        // Returns the empty default while none is set; a later setCallListener is seen by the next
        // call.
        return callListener == null ? defaultCallListener : callListener;
    }

    /**
     * @return 返回一个PageListener的监听器，主要进行分发作用
     */
    public WebappPageListener getPageListenerDispatcher() {
        // The dispatcher reaches only the registered page listeners; unlike webviewListener it
        // does not call the nav bar first.
        return pageListenerDispatcher;
    }

    /**
     * Stands in for a JS handler or call listener that is no BaseJsPreloader.
     */
    private BaseJsPreloader defaultPreloader = new BaseJsPreloader() {
    };

    /**
     * Page events of the WebView: first the JS handler (which injects the bridge), then the page
     * listeners.
     */
    private WebappPageListener webviewListener = new WebappPageListener() {

        @Override
        public void onPreLoadUrl(WebappContext context, String url) {
            // getNavBar is evaluated per event, so replacing the JS handler takes effect from the
            // next event without rebuilding this listener.
            getNavBar().onPreLoadUrl(context, url);
            pageListenerDispatcher.onPreLoadUrl(context, url);
        }

        @Override
        public void onPageStarted(WebappContext context, String url, Bitmap icon) {
            getNavBar().onPageStarted(context, url, icon);
            pageListenerDispatcher.onPageStarted(context, url, icon);
        }

        @Override
        public void onPageFinished(WebappContext context, String url) {
            getNavBar().onPageFinished(context, url);
            pageListenerDispatcher.onPageFinished(context, url);
        }

        @Override
        public void onProgressChanged(WebappContext context, int newProgress) {
            getNavBar().onProgressChanged(context, newProgress);
            pageListenerDispatcher.onProgressChanged(context, newProgress);
        }

        @Override
        public void onReceivedError(WebappContext context, int errorCode, String description, String failingUrl) {
            getNavBar().onReceivedError(context, errorCode, description, failingUrl);
            pageListenerDispatcher.onReceivedError(context, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedTitle(WebappContext context, String title) {
            getNavBar().onReceivedTitle(context, title);
            pageListenerDispatcher.onReceivedTitle(context, title);
        }

        @Override
        public void shouldInterceptRequest(WebappContext context, String url) {
            getNavBar().shouldInterceptRequest(context, url);
            pageListenerDispatcher.shouldInterceptRequest(context, url);
        }

        @Override
        public void shouldOverrideUrlLoading(WebappContext context, String url) {
            getNavBar().shouldOverrideUrlLoading(context, url);
            pageListenerDispatcher.shouldOverrideUrlLoading(context, url);
        }
    };

    /**
     * @return the listener the WebView reports its page events to
     */
    public WebappPageListener getWebviewListener() {
        return webviewListener;
    }

    /**
     * Same as getWebviewListener.
     */
    public WebappPageListener getPreloadHandler() {
        return webviewListener;
    }

    /**
     * Same as getWebviewListener.
     */
    public WebappPageListener getUrlLoadHandler() {
        return webviewListener;
    }

    /**
     * Same as getProgressListener.
     */
    public ProgressController getProgressController() {
        return getProgressListener();
    }

    /**
     * Same as setJsHandler.
     */
    public void setJsInjector(StateListener jsInjector) {
        setJsHandler(jsInjector);
    }

    /**
     * Same as addPageListener.
     */
    public void addWebappClientListener(WebappPageListener pageListener) {
        addPageListener(pageListener);
    }

    /**
     * Same as removePageListener.
     */
    public void removeWebappClientListener(WebappPageListener pageListener) {
        removePageListener(pageListener);
    }

    /**
     * @return the JS handler, which shows the nav bar the page asks for (LoadingPlugin), or one
     * that does nothing
     */
    public BaseJsPreloader getNavBar() {
        // A handler that only implements StateListener receives no page events; defaultPreloader
        // takes them instead. The JsInjector from WebappController.initHelpers therefore gets them
        // only if it extends BaseJsPreloader.
        return jsHandler instanceof BaseJsPreloader ? (BaseJsPreloader) jsHandler : defaultPreloader;
    }

    /**
     * Same as getNavBar.
     */
    public BaseJsPreloader getNavBarController() {
        return getNavBar();
    }

    /**
     * Same as getNavBar.
     */
    public BaseJsPreloader getPageSourceHandler() {
        return getNavBar();
    }

    /**
     * @return what shows the loading and error states: the call listener when it can
     * (LoadingPageHandler), else the JS handler
     */
    public BaseJsPreloader getStatusLayout() {
        // Example: a call listener that extends BaseJsPreloader is returned itself. A plain
        // BridgeCallback falls through to getNavBar, which in turn yields defaultPreloader when
        // the JS handler is no BaseJsPreloader either.
        return callListener instanceof BaseJsPreloader ? (BaseJsPreloader) callListener : getNavBar();
    }

}
