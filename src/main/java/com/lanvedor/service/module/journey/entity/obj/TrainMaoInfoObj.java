/*
 * Plain holder of a station map URL plus two prefixed latitude and longitude pairs, all kept as
 * strings.
 */
package com.lanvedor.service.module.journey.entity.obj;

public class TrainMaoInfoObj {
    public String  isShow;
    public String  mapUrl;
    public String  depStation;
    public String  depBdLatitude;
    public String  depBdLongitude;
    public String  depGdLatitude;
    public String  depGdLongitude;
}
