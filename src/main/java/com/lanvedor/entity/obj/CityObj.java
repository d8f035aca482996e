/*
 * Serializable holder for a city, or a place with an airport or station code, with flags kept as
 * strings. The 4-argument constructor leaves placeType unset. Both constructors leave airPortName,
 * style, text and clickable null, to be filled in directly.
 */
package com.lanvedor.entity.obj;

import java.io.Serializable;

public class CityObj implements Serializable {
    /**********************************接口返回字段******************************************/
    /**
     * 城市编码
     */
    public String code;
    /**
     * 城市名称
     */
    public String name;
    /**
     * 城市机场名称
     */
    public String airPortName;
    /**
     * 是否是热门的国外城市
     */
    public String style;
    /**
     * 热门国外城市
     */
    public String text;
    /**
     * 机场/车站编号
     */
    public String airPortCode;
    /**
     * 国内外：1国外，否则国内
     */
    public String isInter;
    /**
     * 城市或地址标识：1地址
     */
    public String placeType;
    /**
     * 能否点击：1不可点击
     */
    public String clickable;


    public CityObj(String code, String name, String airPortCode, String isInter) {
        this.code = code;
        this.name = name;
        this.airPortCode = airPortCode;
        this.isInter = isInter;
    }

    /**
     * Same as the 4-argument constructor, but also sets placeType, where "1" marks an address.
     */
    public CityObj(String code, String name, String airPortCode, String isInter, String placeType) {
        this.code = code;
        this.name = name;
        this.airPortCode = airPortCode;
        this.isInter = isInter;
        this.placeType = placeType;
    }

}
