/*
 * Callback object with a selected city's id and name; it has the same fields as the hotel variant
 * but is a separate type.
 */
package com.lanvedor.service.module.webapp.entity.map.cbdata;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

/**
 * SelectCityCBData
 */
public class SelectCityCBData extends BaseCBObject {

    public String cityId;

    public String cityName;

    public SelectCityCBData() {
    }

}
