/*
 * Exposes date-picking calls to page JavaScript, each routed through the inherited handler to a
 * date plugin. The JS API name comes from the method name, so renaming a method changes the name
 * the plugin sees.
 */
package com.lanvedor.service.module.webapp.core.jsinterface;

import android.webkit.JavascriptInterface;

import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;
import com.lanvedor.service.module.webapp.plugin.datetime.PickCommonCalendarPlugin;
import com.lanvedor.service.module.webapp.plugin.datetime.PickNewDatePlugin;

/**
 * 描述：日期
 */

public class WebappDateTime extends BaseJsInterface {

    public WebappDateTime(WebappContext iWebapp, JsInterfaceType jsInterfaceApi) {
        super(iWebapp, jsInterfaceApi);
    }

    /**
     * 当期非定制公历选日期
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void pick_common_calendar(String formatString) {
        // Only the parameter string is passed; the plugin index and the call name are resolved in
        // the base class.
        handler(formatString, PickCommonCalendarPlugin.class);
    }

    /**
     * 弹出日期选择控件
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void pick_new_date(String formatString) {
        handler(formatString, PickNewDatePlugin.class);
    }
}
