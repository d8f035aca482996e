/*
 * Serializable map settings defaulting to zoom 15, built-in zoom controls on, other navigation
 * hidden and an empty marker list.
 */
package com.lanvedor.service.module.map.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TcMapParameters implements Serializable {

	public float zoom = 15f;
	public boolean builtInZoomControls = true;
	public boolean showOtherNavigation = false;
	public ArrayList<MarkerInfo> markerInfoList = new ArrayList<MarkerInfo>();
	//入参错误信息
	public String errMsg;
}
