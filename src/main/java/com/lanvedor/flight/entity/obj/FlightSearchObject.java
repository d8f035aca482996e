/*
 * Serializable search suggestion whose string fields all start as empty strings and whose row list
 * starts empty, so a newly built object has no null fields.
 */
package com.lanvedor.flight.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightSearchObject implements Serializable {
    public String name = "";
    public String nameType = "";
    public String code = "";
    public String airPortCode = "";
    public String pname = "";
    public String enname = "";
    public String parentName = "";
    public String clickable = "";
    public String isInter = "";
    public String acClickEvent = "";
    public String showName = "";
    public String cityName = "";
    /**
     * Nested rows under this suggestion, one SearchRowObject each.
     */
    public List<SearchRowObject> list = new ArrayList<>();
}
