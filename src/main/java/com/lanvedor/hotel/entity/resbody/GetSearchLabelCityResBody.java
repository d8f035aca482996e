/*
 * Response for a fuzzy city search: a list of destinations, each giving its province, region, city
 * and business identifiers, names and coordinates.
 */
package com.lanvedor.hotel.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSearchLabelCityResBody {

    /**
     * Coordinates, counts and flags all arrive as strings, so numeric use needs parsing;
     * municipality holds "1" or "0".
     */
    public static class HotelSearchCityObj implements Serializable {
        /** 三级条数 */
        public String resNum;
        /**省份名称*/
        public String provinceName;
        /**区域id*/
        public String regionId;
        /**区域名称*/
        public String regionName;
        /**城市名称*/
        public String cityName;
        /**城市id*/
        public String cityId;
        /**省份id*/
        public String provinceId;
        /**业务id*/
        public String businessId;
        /**业务名称*/
        public String businessName;
        /**业务类型*/
        public String bizType;
        /**业务名称*/
        public String bizName;
        /** type 2 显示业务类型  */
        public String biztypeName;
        /**  经度 */
        public String lon;
        /**  纬度 */
        public String lat;
        /**  业务拉丁名称 */
        public String outName;
        /**  业务id */
        public String bizId;
        /**  是否直辖市 值为1是直辖市 ，值为0 不是直辖市*/
        public String municipality;

    }
    
    public ArrayList<HotelSearchCityObj> destinations;
    
}
