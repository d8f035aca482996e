/*
 * Exposes business calls to page JavaScript: bill details, invoice and mailing-address pickers,
 * and the same locate and city selectors as the map interface. Every method forwards its raw
 * parameter string and plugin class to the inherited handler. handler names the call after the
 * method and dispatches it on the UI thread.
 */
package com.lanvedor.service.module.webapp.core.jsinterface;

import android.webkit.JavascriptInterface;

import com.lanvedor.service.module.webapp.core.plugin.map.AppLocatePlugin;
import com.lanvedor.service.module.webapp.core.plugin.map.SelectFlightCityImpl;
import com.lanvedor.service.module.webapp.core.plugin.map.SelectHotelCityImpl;
import com.lanvedor.service.module.webapp.core.plugin.map.SelectInvoiceImpl;
import com.lanvedor.service.module.webapp.core.plugin.map.SelectMailingImpl;
import com.lanvedor.service.module.webapp.core.plugin.map.SelectTrainCityImpl;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;
import com.lanvedor.service.module.webapp.plugin.bill.BillDetailsPlugin;

/**
 * 描述：业务相关
 */

public class WebappProject extends BaseJsInterface {

    public WebappProject(WebappContext iWebapp, JsInterfaceType jsInterfaceApi) {
        super(iWebapp, jsInterfaceApi);
    }

    /**
     * 定位调用
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void app_locate(String formatString) {
        // Uses the same plugin and the same derived name as the map interface's app_locate. The
        // two calls differ only in the interface type given to the constructor, which goes into
        // the call content.
        handler(formatString, AppLocatePlugin.class);
    }

    /**
     * 查看差旅账单明细
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void bill_details(String formatString) {
        handler(formatString, BillDetailsPlugin.class);
    }

    /**
     * 交通H5请求航班选城市
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void select_flight_city(String formatString) {
        handler(formatString, SelectFlightCityImpl.class);
    }

    /**
     * 交通H5请求酒店选城市
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void select_hotel_city(String formatString) {
        handler(formatString, SelectHotelCityImpl.class);
    }

    /**
     * 选择发票调用
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void select_invoice(String formatString) {
        // The JS-visible name select_invoice is the only link between the page and this plugin, so
        // renaming the method breaks existing page calls.
        handler(formatString, SelectInvoiceImpl.class);
    }

    /**
     * 选择邮寄地址调用
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void select_mailing(String formatString) {
        // Like select_invoice, this passes only the raw parameters, and the plugin parses them
        // later on the UI thread.
        handler(formatString, SelectMailingImpl.class);
    }

    /**
     * 交通H5请求火车选城市
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void select_train_city(String formatString) {
        handler(formatString, SelectTrainCityImpl.class);
    }

}
