/*
 * JS API names that web pages use to pick a plugin; WebappClassLoader maps the five call names to
 * plugin class names, while the contacts constant itself holds a fully qualified class name.
 */
package com.lanvedor.service.module.webapp.core.plugin.manager;

/**
 * Description : 项目中插件在此注册
 *
 */
public class PluginProxyConstant {
    /**
     * webapp 中调用插件名称
     */
    public static final String GET_DATA = "get_data";
    public static final String SELECT_CITY = "select_city";
    public static final String SELECT_TRAIN_CITY = "select_train_city";
    public static final String SELECT_FLIGHT_CITY = "select_flight_city";
    public static final String SELECT_HOTEL_CITY = "select_hotel_city";

    //选择协同常用联系人
    public static final String PICK_FLIGHT_COMMON_CONTACTS_PLUGIN = "com.qualerel.go.project.internalflight.traveler.plugin.PickFlightCommonContactsPlugin";

}
