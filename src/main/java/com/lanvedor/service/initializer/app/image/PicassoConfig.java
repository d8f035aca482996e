/*
 * Supplies fixed image loading settings for the ImageConfig interface: drawable resources for the
 * placeholder and error images, a shared bitmap format, fading off and disk cache on. The cache
 * directory is derived from the context passed to the constructor.
 */
package com.lanvedor.service.initializer.app.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanvedor.R;
import com.qualerel.cache.CacheBuilder;
import com.qualerel.image.ImageConfig;
import com.qualerel.lib.picasso.model.ImageInfoCallback;

import java.io.File;

/**
 * 描述：Picasso 初始化的时候的配置信息
 */
public class PicassoConfig implements ImageConfig {
	// 默认配置
	private static final Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
	private Context context = null;

	public PicassoConfig(Context context) {
		this.context = context;
	}

	@Override
	public int getPlaceholderResId() {
		return R.drawable.bg_home_ad_small;
	}

	@Override
	public int getErrorResId() {
		return R.drawable.bg_common_loadpicture;
	}

	@Override
	public Bitmap.Config getBitmapConfig() {
		// RGB_565 stores two bytes per pixel and has no alpha channel, so transparent areas are
		// not kept.
		return bitmapConfig;
	}

	@Override
	public boolean isFadeEnabled() {
		return false;
	}


	@Override
	public ImageInfoCallback getMemoryCache() {
		return null;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public String getCacheDirectory() {
		CacheBuilder cacheBuilder = CacheBuilder.with(getContext());
		String cachePath = cacheBuilder.getRootPath();
		// With a root path of /a/cache this yields /a/cache/Picasso.
		return String.format("%s%sPicasso", cachePath, File.separator);
	}

	@Override
	public boolean isDiskCacheDisabled() {
		return false;
	}
}
