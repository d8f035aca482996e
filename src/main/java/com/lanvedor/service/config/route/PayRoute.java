/*
 * Card binding route locations, bindCard and bindCardList, under the fixed host "pay".
 */
package com.lanvedor.service.config.route;

import com.qualerel.urlroute.RouteLocation;

public enum PayRoute implements RouteLocation {

	BIND_CARD("bindCard"),
	BIND_CARD_LIST("bindCardList");

	private final String path;

	PayRoute(String path) {
		this.path = path;
	}

	@Override
	public String host() {
		return "pay";
	}

	@Override
	public String path() {
		return path;
	}

}
