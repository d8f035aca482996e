/*
 * Serializable holder for a position report; LbsInitializer fills every field as a string, with
 * latitude and longitude converted by String.valueOf.
 */
package com.lanvedor.service.initializer.app.lbs.entity.reqbody;

import java.io.Serializable;

public class SavePositionReqBody implements Serializable {

    public String cityName;//定位或选择的城市
    public String lat;//纬度
    public String locationAddress;//定位地址
    public String locationCityName;//定位到的城市
    public String locationType;//定位类型
    public String lon;//经度
    public String sceneryName;//景区名
    public String selectCityName;//选择的城市

}
