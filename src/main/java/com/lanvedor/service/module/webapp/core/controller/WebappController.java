/*
 * Concrete controller that adds a builder and chainable setters on top of BaseWebappController.
 * Its initHelpers override registers the WebViewMarkPlugin instance as a new-intent listener when
 * it implements NewIntentListener. It also installs a JsInjector as the default JS handler;
 * because this runs inside the constructor, any JS handler set afterwards replaces it. The setters
 * store listeners in the shared WebappUiManager, whose routing decides which of them also receive
 * page events. The start URL is handed on only when loadStartUrl is called.
 */
package com.lanvedor.service.module.webapp.core.controller;

import android.app.Activity;
import android.webkit.WebView;

import com.lanvedor.service.module.webapp.core.config.WebappContainerProvider;
import com.lanvedor.service.module.webapp.core.controller.bridge.BridgeCallback;
import com.lanvedor.service.module.webapp.core.controller.progress.ProgressController;
import com.lanvedor.service.module.webapp.core.controller.state.StateListener;
import com.lanvedor.service.module.webapp.core.plugin.web.WebViewMarkPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.BackPressListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.NewIntentListener;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInjector;

/**
 * Web页面的控制器实现类
 * 用于控制Web页面的行为, 可以设置{@link com.lanvedor.service.module.webapp.core.controller.progress.ProgressController}、
 * {@link StateListener}、{@link BridgeCallback},监听Web加载时的进度、状态以及JS调用
 * 通过构建器生成Web实例,如下:
 * <br/>
 * new WebappController.WebappBuilder().setActivity(this).setLayout(layout).setStartUrl(url).build()
 * 以上代码即可生成一个Web控制器
 */
public class WebappController extends BaseWebappController {
    public WebappController(Activity activity, WebappContainerProvider layout, String title, String startUrl) {
        super(activity, layout, title, startUrl);
    }

    /**
     * WebappController的构建器
     * 使用某个方法后会返回自身便于进行链式调用
     */
    public static class WebappBuilder {
        private Activity activity;
        private String title;
        private String startUrl;
        private StateListener jsHandler;
        private WebappContainerProvider layout;
        private BridgeCallback callListener;
        private ProgressController progressListener;

        public WebappBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public WebappBuilder setLayout(WebappContainerProvider layout) {
            this.layout = layout;
            return this;
        }

        public WebappBuilder setStartUrl(String url) {
            startUrl = url;
            return this;
        }

        /**
         * Every check in the base constructor still applies, so a build without an activity or
         * layout throws NullPointerException. A builder without setTitle passes a null title,
         * which replaces the base class's empty-string default.
         */
        public WebappController build() {
            WebappController webappController = new WebappController(activity, layout, title, startUrl);
            if (callListener != null) {
                webappController.setCallListener(callListener);
            }
            if (progressListener != null) {
                webappController.setProgressListener(progressListener);
            }
            if (jsHandler != null) {
                webappController.setJsHandler(jsHandler);
            }
            return webappController;
        }

        public WebappBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * 设置JS调用的状态回调
     */
    public WebappController setJsHandler(StateListener jsHandler) {
        // Replaces the JsInjector set in initHelpers. WebappUiManager routes page events to the
        // new handler only if it extends BaseJsPreloader; otherwise they go to its empty
        // preloader.
        uiManager.setJsHandler(jsHandler);
        return this;
    }

    /**
     * 设置Web页面的控制监听器
     */
    public WebappController setCallListener(BridgeCallback callListener) {
        // A listener that extends BaseJsPreloader is also what WebappUiManager.getStatusLayout
        // returns.
        uiManager.setCallListener(callListener);
        // A listener that is also a BackPressListener is additionally registered with the callback
        // handler, so it takes part in back-press handling.
        if (callListener instanceof BackPressListener) {
            getWebappCallbackHandler().addBackListener((BackPressListener) callListener);
        }
        return this;
    }

    /**
     * 设置Web页面进度条的监听器
     */
    public WebappController setProgressListener(ProgressController progressListener) {
        uiManager.setProgressListener(progressListener);
        return this;
    }

    /**
     * Same as setProgressListener.
     */
    public WebappController setProgressController(ProgressController progressController) {
        return setProgressListener(progressController);
    }

    /**
     * 设置Web页面初始显示的链接
     *
     * @param startUrl H5页面启动时的链接地址
     */
    public WebappController setStartUrl(String startUrl) {
        // Only affects a later loadStartUrl. Once a non-empty URL has been passed on, loadUrl
        // ignores every further call, so a change after that has no effect.
        this.startUrl = startUrl;
        return this;
    }

    /**
     * webview初始化
     */
    @Override
    protected void initWebViewProvider() {
        super.initWebViewProvider();
    }

    /**
     * 初始化helper工具
     */
    @Override
    protected void initHelpers() {
        // super.initHelpers runs first so the callback handler exists before the plugin is
        // registered on it.
        super.initHelpers();
        // The plugin manager was created in the base constructor before this method runs. A result
        // that is not a NewIntentListener is simply not registered.
        Object plugin = getIWebappPluginManager().getPluginInstance(this, WebViewMarkPlugin.class);
        if (plugin instanceof NewIntentListener) {
            getWebappCallbackHandler().addNewIntentListener((NewIntentListener) plugin);
        }
        // Default JS handler, installed during construction; setJsHandler replaces it.
        getWebappUIManager().setJsHandler(new JsInjector(this));
    }

    /**
     * 加载启动地址
     */
    public void loadStartUrl() {
        // An empty start URL is only logged, and a call after a successful one is ignored by
        // loadUrl.
        loadUrl(startUrl);
    }

    /**
     * 设置WebView可见
     */
    public void show() {
        // Visibility feeds isActivation through setVisible.
        setVisible(true);
    }

    /**
     * 设置WebView不可见
     */
    public void hide() {
        setVisible(false);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
