/*
 * Top-level reverse-geocoding response: a status string plus the candidate results that
 * LocationUtil scans.
 */
package com.lanvedor.module.location.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Google地址解析数据结构
 * 
 */
public class GooglePlaceInfo implements Serializable {
    public String status = "";
    public ArrayList<GooglePlaceItem> results = new ArrayList<GooglePlaceItem>();
}
