/*
 * Serializable weather response holding one WeekCityWeatherObj list, initialised empty so it can
 * be iterated without a null check unless something replaces it.
 */
package com.lanvedor.service.module.journey.entity.resbody;

import com.lanvedor.service.module.journey.entity.obj.WeekCityWeatherObj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市天气
 *
 */
public class GetCityWeatherResbody implements Serializable{
    public ArrayList<WeekCityWeatherObj> weekCityWeatherList = new ArrayList<>();
}
