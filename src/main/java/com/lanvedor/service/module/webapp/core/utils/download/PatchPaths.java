/*
 * Builds the path strings used by the webapp update code, all under the app's files directory.
 * Version resources go under webapp/<version>, staging files under temp_<dir>, archives are named
 * web_resource_<version>.zip or .7z, and the lock directories are temp_p_lock and temp_z_lock. The
 * files root is read from the first Context passed and cached in a static field.
 */
package com.lanvedor.service.module.webapp.core.utils.download;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.cache.io.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PatchPaths {

	/**
	 * Once set, it is returned for every later call, whichever Context is passed.
	 */
	private static String cachedFilesDir;

	public static File getResourceFile(Context ctx, String version, boolean is7z) {
		return new File(getResourcePath(ctx, version, is7z));
	}

	public static String getFilesRoot(Context ctx) {
		if (TextUtils.isEmpty(cachedFilesDir)) {
			cachedFilesDir = ctx.getFilesDir().getPath();
		}
		return cachedFilesDir;
	}

	public static String getWebappDir(Context ctx) {
		return getFilesRoot(ctx) + "/webapp";
	}

	private static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	public static String getResourcePath(Context ctx, String version, boolean is7z) {
		return getFilesRoot(ctx) + "/" + getResourceName(version, is7z);
	}

	public static String getResourceName(String version, boolean is7z) {
		// Example: version "3" with is7z true gives "web_resource_3.7z"; a null version is treated
		// as empty.
		return "web_resource_" + nullToEmpty(version) + (is7z ? ".7z" : ".zip");
	}
	
	/** 
	 * 不能通过该方法加载绝对路径的文件 如getWebappFilePath("/var/xxx") -> /data/data/pkg/webapp/var/xxx 
	 */  
	public static String getWebappFilePath(Context ctx, String path, String version) { 
		// The path is appended unchecked; PatchMerger resolves the result with isInsideDir to keep
		// ".." names inside the version directory.
		return getWebappSubDir(ctx, version) + "/" + path; 
	}

	public static String getWebappSubDir(Context ctx, String version) {
		return getWebappDir(ctx) + "/" + version;
	}

	/**
	 * Returns available() read before copying, which is the stream's estimate of its readable
	 * bytes, not a guaranteed size.
	 */
	public static int copyAssetTo(Context ctx, String assetPath, String dir) throws IOException {
		InputStream myInput = ctx.getAssets().open(assetPath);
		int available = myInput.available();
		StreamUtils.copyTo(myInput, getWebappSubDir(ctx, dir));
		return available;
	}

	public static File getUpdateInfoFile(Context context, String dataVersion) {
		return new File(getTempDir(context, dataVersion) + "/" + "incrementUpdateInfo.xml");
	}
	
	public static String getTempSubPath(Context ctx, String path, String dir) { 
		return getTempDir(ctx, dir) + "/" + path; 
	} 
	
	public static String getTempDir(Context ctx, String dir) { 
		return getFilesRoot(ctx) + "/temp_" + nullToEmpty(dir); 
	} 
	
	/**
	 * true selects temp_p_lock, false selects temp_z_lock.
	 */
	public static String getLockPath(Context ctx, boolean preLock) { 
		return preLock ? getTempDir(ctx, "p_lock") : getTempDir(ctx, "z_lock");
	}
}
