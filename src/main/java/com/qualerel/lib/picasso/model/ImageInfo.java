/*
 * Plain data holder for an image's source URL, key, pixel size, visible-area offsets and clockwise
 * rotation.
 */
package com.qualerel.lib.picasso.model;

public class ImageInfo {
	/**
	 * 原始url地址
	 */
	public String url;
	public String key;
	/**
	 * 图片宽度像素
	 */	
	public int width;
	/**
	 * 图片高度像素
	 */
	public int height;
	/**
	 * 图片实际显示区水平偏移量
	 */
	public int offsetX;
	/**
	 * 图片实际显示区垂直偏移量
	 */
	public int offsetY;
	/**
	 * 图片顺时针旋转角度
	 */
	public int rotation;
	
}
