/*
 * Serializable row under a search suggestion, with name, codes, distance and flags as strings that
 * all start empty, so none is null when newly built.
 */
package com.lanvedor.flight.entity.obj;

import java.io.Serializable;

public class SearchRowObject implements Serializable {
    public String name = "";
    public String code = "";
    public String airPortCode = "";
    public String near = "";
    public String cityName = "";
    public String clickable = "";
    public String isInter = "";
    public String acClickEvent = "";
    public String distance = "";
    public String showName = "";
}
