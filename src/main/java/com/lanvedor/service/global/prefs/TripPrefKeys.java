/*
 * Preference key names for the trip feature. Some keys hold trip creation counters, the trip
 * configuration and the list type. The has_show_ keys record whether an operation guide, red dot,
 * or completion or cancel description was already shown. Only the key strings live here; values
 * are stored elsewhere.
 */
package com.lanvedor.service.global.prefs;

public class TripPrefKeys {

    public static String createTripCountKey = "current_create_trip_count";//当前创建差旅的个数
    public static String tripConfigKey = "trip_config";//差旅相关的配置项
    public static String tripListTypeKey = "trip_list_type";//差旅列表类型
    public static String tripCountKeyPrefix = "create_trip_count_";//每天创建差旅的个数，后接日期

    public static String operateGuideKey = "has_show_operate_guide";
    public static String operateAddGuideKey = "has_show_operate_add_guide";
    public static String operateLongClickGuideKey = "has_show_operate_long_click_guide";

    public static String completeRedDotKey = "has_show_complete_red_dot";
    public static String clickRedDotKey = "has_show_click_red_dot";
    public static String completeDescKey = "has_show_complete_desc";
    public static String cancelDescKey = "has_show_cancel_desc";
}
