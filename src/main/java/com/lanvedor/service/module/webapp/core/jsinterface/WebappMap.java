/*
 * Exposes location, map and city-selection calls to page JavaScript, each a one-line forward of
 * the raw parameters and plugin class to the inherited handler. The method name becomes the JS API
 * name through a stack-frame lookup, so these names form the contract with the page. The locate
 * and city plugins are also reachable through the business interface.
 */
package com.lanvedor.service.module.webapp.core.jsinterface;

import android.webkit.JavascriptInterface;

import com.lanvedor.service.module.webapp.core.plugin.map.AppLocatePlugin;
import com.lanvedor.service.module.webapp.core.plugin.map.MapPlugin;
import com.lanvedor.service.module.webapp.core.plugin.map.SelectFlightCityImpl;
import com.lanvedor.service.module.webapp.core.plugin.map.SelectHotelCityImpl;
import com.lanvedor.service.module.webapp.core.plugin.map.SelectTrainCityImpl;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;

/**
 * 描述：地图
 */

public class WebappMap extends BaseJsInterface {

    public WebappMap(WebappContext iWebapp, JsInterfaceType jsInterfaceApi) {
        super(iWebapp, jsInterfaceApi);
    }

    /**
     * 定位调用
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void app_locate(String formatString) {
        // Returns before the plugin runs, so any result must come back to the page through the
        // plugin rather than a return value.
        handler(formatString, AppLocatePlugin.class);
    }

    /**
     * 打开地图
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void open_map(String formatString) {
        handler(formatString, MapPlugin.class);
    }

    /**
     * H5请求航班选城市
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void select_flight_city(String formatString) {
        // The three city selectors differ only in plugin class, and setWebappPlugin is called on
        // every invocation.
        handler(formatString, SelectFlightCityImpl.class);
    }

    /**
     * H5请求酒店选城市
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void select_hotel_city(String formatString) {
        handler(formatString, SelectHotelCityImpl.class);
    }

    /**
     * H5请求火车选城市调用
     *
     * @param formatString 参数
     */
    @JavascriptInterface
    public void select_train_city(String formatString) {
        handler(formatString, SelectTrainCityImpl.class);
    }

}
