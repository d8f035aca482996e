/*
 * Callback object that returns a selected city's id and name to the web page.
 */
package com.lanvedor.service.module.webapp.entity.map.cbdata;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

/**
 * HotelSelectCityCBData
 */
public class HotelSelectCityCBData extends BaseCBObject {


    public String cityId;
    public String cityName;

    public HotelSelectCityCBData() {
    }

}
