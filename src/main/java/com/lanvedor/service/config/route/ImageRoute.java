/*
 * A single route location, photoPicker, under the fixed host "imageShow"; path() returns the
 * stored string.
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum ImageRoute implements RouteLocation {

	PHOTO_PICKER("photoPicker");

	private final String path;

	ImageRoute(String path) {
		this.path = path;
	}

	@Override
	public String host() {
		return "imageShow";
	}

	@Override
	public String path() {
		return path;
	}

}
