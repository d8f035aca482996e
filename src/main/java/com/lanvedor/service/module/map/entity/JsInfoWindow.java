/*
 * Info-window payload; isValid requires only non-empty content, leaving coordinates and maxWidth
 * unchecked.
 */
package com.lanvedor.service.module.map.entity;

import android.text.TextUtils;

public class JsInfoWindow {
	public String lat;
	public String lon;
	public String content;
	public String maxWidth;
	
	public boolean isValid() {
		return !TextUtils.isEmpty(content);
	}
}
