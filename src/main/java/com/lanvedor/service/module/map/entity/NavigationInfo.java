/*
 * Mutable route request read by NavigationDialog, whose coordType decides which coordinate
 * conversion each map launcher applies first.
 */
package com.lanvedor.service.module.map.entity;

public class NavigationInfo {
	public static final int COORD_BD = 0;
	public static final int COORD_GCJ02 = 1;
	public static final int COORD_WGS84 = 2;

	public double startLat;
	public double startLon;
	public String startName;
	public double endLat;
	public double endLon;
	public String endName;
	/**
	 * Value "0" or "1" selects a specific copy label; anything else, or empty, gives the generic
	 * one.
	 */
	public String copyType;
        public int coordType = COORD_BD;//默认坐标系BD09
}
