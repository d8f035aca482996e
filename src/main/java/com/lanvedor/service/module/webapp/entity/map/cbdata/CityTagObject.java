/*
 * Holds one titled group of cities with a cell type; each city is a map from string keys to
 * values.
 */
package com.lanvedor.service.module.webapp.entity.map.cbdata;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * CityTagObject
 */
public class CityTagObject {

    public String title;
    public String cellType;
    public String longTitle;
    public ArrayList<HashMap<String,Object>> cityList;

}
