/*
 * A fixed table that pairs each Hong Kong, Macau and Taiwan city name with two ids, one used on
 * the inland side and one on the overseas side. The static lookups scan values() in declaration
 * order and stop at the first match on the inland id or the name. Matching is exact string
 * equality through TextUtils.equals.
 */
package com.lanvedor.hotel.entity.enums;

import android.text.TextUtils;

public enum HotelHongKongMacaoTaiwanCityMapping {

    /**
     * Argument order is inland id, overseas id, then name. For example, Taipei has inland "401"
     * and overseas "36840".
     */
    HongKong("395", "35043", "香港"),
    Macau("396", "24836", "澳门"),
    Kaohsiung("397", "113158", "高雄"),
    hualian("398", "113280", "花莲"),
    jilong("399", "305145", "基隆"),
    Chiayi("400", "112915", "嘉义"),
    Taipei("401", "36840", "台北"),
    taidong("402", "305151", "台东"),
    Tainan("403", "112900", "台南"),
    Taichung("404", "113067", "台中"),
    xinzhu("5114", "306972", "新竹"),
    yilan("5115", "306973", "宜兰"),
    taoyuan("5116", "305147", "桃园"),
    zhanghua("5118", "316640", "彰化"),
    nantou("5119", "305150", "南投"),
    yunlin("5120", "316639", "云林"),
    pingdong("5121", "305281", "屏东"),
    jinmen("5127", "305149", "金门"),
    penghu("5130", "305148", "澎湖"),
    NewTaipeiCity("6571", "36858","新北");

    private String inlandCityId;
    private String overSeaCityId;
    private String cityName;

    /**
     * Parameter order matters: swapping the first two arguments would silently swap what the
     * inland and overseas lookups return.
     */
    HotelHongKongMacaoTaiwanCityMapping(String inlandcityId, String overseacityId, String cityName) {
        this.overSeaCityId = overseacityId;
        this.inlandCityId = inlandcityId;
        this.cityName = cityName;
    }

    /**
     * Returns "" rather than null when nothing matches, including for a null cityId. For example,
     * "401" gives "36840".
     */
    public static String getOverSeaCityIdFromInland(String cityId) {
        HotelHongKongMacaoTaiwanCityMapping[] values = HotelHongKongMacaoTaiwanCityMapping.values();
        String result = "";
        for (HotelHongKongMacaoTaiwanCityMapping value : values) {
            if (TextUtils.equals(value.inlandCityId, cityId)) {
                result = value.overSeaCityId;
                break;
            }
        }
        return result;
    }

    /**
     * Needs the exact Chinese name: "香港" matches, but the enum name "HongKong" does not.
     */
    public static boolean isContainHongKongMacaoTaiwanCityName(String cityName) {
        boolean isContain = false;
        HotelHongKongMacaoTaiwanCityMapping[] values = HotelHongKongMacaoTaiwanCityMapping.values();
        for (HotelHongKongMacaoTaiwanCityMapping value : values) {
            if (TextUtils.equals(value.cityName, cityName)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Runs the same scan as getOverSeaCityIdFromInland. Every overseas id in the table is
     * non-empty, so this returns true exactly when that method returns a non-empty string.
     */
    public static boolean isContainHongKongMacaoTaiwanInlandCityId(String cityId) {
        boolean isContain = false;
        HotelHongKongMacaoTaiwanCityMapping[] values = HotelHongKongMacaoTaiwanCityMapping.values();
        for (HotelHongKongMacaoTaiwanCityMapping value : values) {
            if (TextUtils.equals(value.inlandCityId, cityId)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    public String getInlandCityId() {
        return inlandCityId;
    }

    public String getOverSeaCityId() {
        return overSeaCityId;
    }

    public String getCityName() {
        return cityName;
    }
}
