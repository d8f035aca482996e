/*
 * Marker payload; isValid requires both lat and lon as non-empty strings, ignoring animation.
 */
package com.lanvedor.service.module.map.entity;

import android.text.TextUtils;

public class JsMarker {
	public String lat;
	public String lon;
	public String animation;
	
	public boolean isValid() {
		return !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon);
	}
}
