/*
 * Tries the three ways of naming a call, plus the common-API path, all against one test plugin.
 */
package com.lanvedor.service.module.webapp.core.jsinterface;

import android.webkit.JavascriptInterface;

import com.lanvedor.service.module.webapp.core.plugin.utils.TestWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;

/**
 * 描述：测试
 */

public class WebappTest extends BaseJsInterface {

    public WebappTest(WebappContext iWebapp, JsInterfaceType jsInterfaceApi) {
        super(iWebapp, jsInterfaceApi);
    }

    /**
     * 测试
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void api_test(String formatString) {
        // Passes the API name explicitly, skipping the stack-frame lookup that api_test2 relies
        // on; both reach the same plugin.
        handler("api_test", formatString, TestWebappPlugin.class);
    }

    /**
     * 测试
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void api_test2(String formatString) {
        handler(formatString, TestWebappPlugin.class);
    }

    /**
     * 测试
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void api_test3(String formatString) {
        // Names the plugin by string, so the compiler does not check that the class exists.
        handler(formatString, "com.lanvedor.service.module.webapp.core.plugin.utils.TestWebappPlugin");
    }

    /**
     * 通用接口，真正的接口名取自自定义字段apiName中
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void test_common_api(String formatString) {
        // The name test_common_api is dropped, and the plugin manager receives the apiName read
        // from the parameters instead.
        commonApiHandler(formatString);
    }

}
