/*
 * Top-level city list: tagged groups of cities plus a cell type.
 */
package com.lanvedor.service.module.webapp.entity.map.cbdata;

import java.util.ArrayList;

/**
 * WebappCityObject
 */
public class WebappCityObject {

    public ArrayList<CityTagObject> tagList;
    public String cellType;

}
