/*
 * Extends ShareSDK's ShareParams so that each overridden setter forwards its value to the
 * superclass only when that value carries content. Builders can therefore call every setter
 * unconditionally. Strings that are null, empty or only whitespace are dropped, and coordinates
 * that are exactly zero are dropped. A dropped call leaves whatever value was set before.
 */
package com.qualerel.share.params;

import cn.sharesdk.framework.Platform;

public class NonEmptyShareParams extends Platform.ShareParams {

	/**
	 * The null check comes first so trim is never called on null; because the value is trimmed, a
	 * string of spaces counts as blank.
	 */
	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	@Override
	public void setAddress(String address) {
		if (!isBlank(address)) {
			super.setAddress(address);
		}
	}

	@Override
	public void setAuthor(String author) {
		if (!isBlank(author)) {
			super.setAuthor(author);
		}
	}

	@Override
	public void setComment(String comment) {
		if (!isBlank(comment)) {
			super.setComment(comment);
		}
	}

	@Override
	public void setFilePath(String path) {
		if (!isBlank(path)) {
			super.setFilePath(path);
		}
	}

	@Override
	public void setImagePath(String path) {
		if (!isBlank(path)) {
			super.setImagePath(path);
		}
	}

	@Override
	public void setImageUrl(String path) {
		if (!isBlank(path)) {
			super.setImageUrl(path);
		}
	}

	@Override
	public void setLatitude(float latitude) {
		// An exact zero is skipped, so a latitude on the equator cannot be set through this
		// method.
		if (latitude != 0) {
			super.setLatitude(latitude);
		}
	}

	@Override
	public void setLongitude(float longitude) {
		if (longitude != 0) {
			super.setLongitude(longitude);
		}
	}

	@Override
	public void setMusicUrl(String url) {
		if (!isBlank(url)) {
			super.setMusicUrl(url);
		}
	}

	@Override
	public void setSite(String site) {
		if (!isBlank(site)) {
			super.setSite(site);
		}
	}

	@Override
	public void setSiteUrl(String siteUrl) {
		if (!isBlank(siteUrl)) {
			super.setSiteUrl(siteUrl);
		}
	}

	@Override
	public void setText(String text) {
		if (!isBlank(text)) {
			super.setText(text);
		}

	}

	@Override
	public void setTitle(String title) {
		if (!isBlank(title)) {
			super.setTitle(title);
		}
	}

	@Override
	public void setTitleUrl(String titleUrl) {
		if (!isBlank(titleUrl)) {
			super.setTitleUrl(titleUrl);
		}
	}

	@Override
	public void setUrl(String url) {
		if (!isBlank(url)) {
			super.setUrl(url);
		}
	}

}
