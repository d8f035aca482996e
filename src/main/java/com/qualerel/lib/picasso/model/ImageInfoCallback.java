/*
 * Single-method callback through which an ImageInfo result is handed back.
 */
package com.qualerel.lib.picasso.model;

public interface ImageInfoCallback {

	void onInfo(ImageInfo info);
}
