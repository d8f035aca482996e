/*
 * Serializable weather entry for one date, with all values, including temperature, kept as
 * strings.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

public class WeekCityWeatherObj implements Serializable {
    public String weatherDate;
    public String weather;
    public String temp;
    public String wind;
    public String imgUrl;

}
