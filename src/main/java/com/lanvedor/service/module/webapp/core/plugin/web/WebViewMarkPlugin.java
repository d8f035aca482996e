/*
 * Lets H5 pages tag a web view with a mark and later jump back to the page holding that mark.
 * set_webview_mark stores the marking call and adds its mark to the shared
 * WebappConstants.layoutStack. A mark can be resolved from jump_webview_mark or from a new intent
 * carrying call_webview_mark. The stored call is answered when the mark is this page's; otherwise
 * the marked web view is started if another page holds it, or the jump URL is opened. The mark
 * leaves the stack on destroy, on the next URL preload, or when a new mark replaces it.
 */
package com.lanvedor.service.module.webapp.core.plugin.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.WebappConstants;
import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.lanvedor.service.module.webapp.core.preload.BaseJsPreloader;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.web.params.WebViewMarkParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.launcher.WebViewLauncher;
import com.lanvedor.service.module.webapp.core.utils.interfaces.DestroyListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.NewIntentListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.ui.ToastUtils;

public class WebViewMarkPlugin extends BaseWebappPlugin implements DestroyListener, NewIntentListener {

    public WebViewMarkPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    /**
     * The set_webview_mark call holding this page's mark, or null when it holds none; its mark is
     * kept in layoutStack while the call is stored.
     */
    private H5CallContent h5CallContent4WebViewMark;
    /**
     * One-shot listener: the first URL preload after a mark is set clears the mark and unregisters
     * the listener, so the page no longer answers for that mark.
     */
    private BaseJsPreloader webappClientListener = new BaseJsPreloader() {
        @Override
        public void onPageStarted(WebappContext iWebapp, String url, Bitmap favicon) {
            super.onPageStarted(iWebapp, url, favicon);
        }

        @Override
        public void onPreLoadUrl(WebappContext iWebapp, String url) {
            super.onPreLoadUrl(iWebapp, url);
            clearWebViewMark();
            iWebapp.getWebappUIManager().removeWebappClientListener(this);
        }
    };

    @Override
    public int supportType() {
        return 1;
    }

    @Override
    public void subHandler(H5CallContent payload) {
        super.subHandler(payload);

        // Dispatches on jsApiName; any other API name is ignored.
        String methodName = payload.jsApiName;
        if ("set_webview_mark".equals(methodName)) {
            set_webview_mark(payload);
        } else if ("jump_webview_mark".equals(methodName)) {
            jump_webview_mark(payload);
        }
    }

    private boolean checkCurWebViewMark(String mark) {
        // True only when a stored mark exists, is non-empty and equals the argument exactly; a
        // null argument never matches.
        if (h5CallContent4WebViewMark != null) {
            H5CallTObject<WebViewMarkParamsObject> h5CallTObject = h5CallContent4WebViewMark.getH5CallContentObject(WebViewMarkParamsObject.class);
            if (h5CallTObject != null && h5CallTObject.param != null && !TextUtils.isEmpty(h5CallTObject.param.mark) && h5CallTObject.param.mark.equals(mark)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the mark from an H5 call when content is given (jump_webview_mark), or from the object
     * carried by a new intent when content is null.
     */
    private void handleWebViewMark(H5CallContent h5CallContent, WebViewMarkParamsObject object) {
        WebViewMarkParamsObject webViewMarkParamsObject = null;
        if (h5CallContent != null) {
            H5CallTObject<WebViewMarkParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(WebViewMarkParamsObject.class);
            webViewMarkParamsObject = h5CallTObject != null ? h5CallTObject.param : null;
        } else {
            webViewMarkParamsObject = object;
        }

        if (webViewMarkParamsObject != null && !TextUtils.isEmpty(webViewMarkParamsObject.mark)) {
            String mark = webViewMarkParamsObject.mark;
            if (checkCurWebViewMark(mark)) {//mark matches the current one
                // The answer goes to the stored set_webview_mark call, not to the jump call, with
                // the jump parameters as its data.
                iWebapp.getWebappCallbackHandler().sendContentCallback(h5CallContent4WebViewMark, webViewMarkParamsObject);
            } else if (WebappConstants.layoutStack.contains(mark)) {//mark is not cur so check stack to see if contains it
                // Another page holds the mark, so the launcher is given the parameters to start
                // the marked web view.
                WebViewLauncher.startMarkedWebView(iWebapp.getWebappActivity(), webViewMarkParamsObject);
            } else if (!TextUtils.isEmpty(webViewMarkParamsObject.jumpUrl)) {
                //no page holds the mark, so open the jump url
                WebappConfigHolder.getInstance().openUrl(iWebapp.getWebappActivity(), webViewMarkParamsObject.jumpUrl, iWebapp);
            } else if (h5CallContent != null) {
                //nothing to jump to, answer the H5 call without data
                iWebapp.getWebappCallbackHandler().sendContentCallback(h5CallContent, null);
            }
        }
    }

    private void jump_webview_mark(H5CallContent payload) {
        handleWebViewMark(payload, null);
    }

    private void set_webview_mark(H5CallContent payload) {
        // Marks are accepted only inside the web view activity; elsewhere a toast is shown and
        // nothing is stored.
        boolean isInWebViewActivity = WebappConfigHolder.getInstance().isWebViewActivity(iWebapp.getWebappActivity());
        if (isInWebViewActivity) {
            H5CallTObject<WebViewMarkParamsObject> h5CallTObject = payload.getH5CallContentObject(WebViewMarkParamsObject.class);
            // A page holds one mark at a time, so the previous mark is removed from the stack and
            // its call dropped before the new one is stored.
            if (h5CallContent4WebViewMark != null) {
                H5CallTObject<WebViewMarkParamsObject> h5CallTObjectTemp = h5CallContent4WebViewMark.getH5CallContentObject(WebViewMarkParamsObject.class);
                if (h5CallTObjectTemp != null && h5CallTObjectTemp.param != null && !TextUtils.isEmpty(h5CallTObjectTemp.param.mark)) {
                    WebappConstants.layoutStack.remove(h5CallTObjectTemp.param.mark);
                }
                h5CallContent4WebViewMark = null;
            }
            if (h5CallTObject != null && h5CallTObject.param != null && !TextUtils.isEmpty(h5CallTObject.param.mark)) {
                // Registering as a destroy listener lets onDestroy remove the mark when the
                // activity goes away.
                iWebapp.getWebappCallbackHandler().addDestroyListener(this);
                h5CallContent4WebViewMark = payload;
                // Example: setting mark A and then mark B leaves only B in the stack for this
                // page, with B's call stored.
                WebappConstants.layoutStack.add(h5CallTObject.param.mark);
            }
            // Added even if the new call carried no mark; a later clear then finds nothing stored
            // and does nothing.
            iWebapp.getWebappUIManager().addWebappClientListener(webappClientListener);
        } else {
            ToastUtils.showToast("not in WebViewActivity", iWebapp.getWebappActivity());
        }
    }

    /**
     * Removes this page's mark from the stack and forgets the stored call; if the stored call
     * parses without a param, both are left as they are.
     */
    public void clearWebViewMark() {
        if (h5CallContent4WebViewMark != null) {
            H5CallTObject<WebViewMarkParamsObject> h5CallTObject = h5CallContent4WebViewMark.getH5CallContentObject(WebViewMarkParamsObject.class);
            if (h5CallTObject != null && h5CallTObject.param != null) {
                WebappConstants.layoutStack.remove(h5CallTObject.param.mark);
                h5CallContent4WebViewMark = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        clearWebViewMark();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only intents with a non-empty call_webview_mark are handled. The parameters come from
        // the call_webview_obj extra and go through handleWebViewMark with no H5 call, so a mark
        // held by no page and lacking a jump URL sends nothing.
        if (intent != null) {
            LogUtils.log("webapp", "curr url:" + iWebapp.getIWebappInfo().getUrl());
            String callWebViewMark = intent.getStringExtra("call_webview_mark");
            if (!TextUtils.isEmpty(callWebViewMark)) {
                WebViewMarkParamsObject webViewMarkParamsObject = (WebViewMarkParamsObject) intent.getSerializableExtra("call_webview_obj");
                handleWebViewMark(null, webViewMarkParamsObject);
            }
        }
    }
}
