/*
 * City id, name and day count for a weather query, all strings defaulting to empty.
 */
package com.lanvedor.service.module.journey.entity.reqbody;

/**
 * 天气
 *
 */
public class GetCityWeatherReqbody {
    public String cityId = "";
    public String cityName = "";
    public String days = "";
}
