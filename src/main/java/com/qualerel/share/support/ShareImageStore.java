/*
 * Writes a Bitmap as a PNG into a share folder under the CacheBuilder cache directory and returns
 * the absolute path. It returns null when the bitmap is null or recycled, or when the write throws
 * an IOException.
 */
package com.qualerel.share.support;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualerel.cache.CacheBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageStore {

	/**
	 * 保存图片到分享目录下的指定文件名，并返回文件路径
	 *
	 * @param context       上下文
	 * @param bitmap        图片
	 * @param path          指定文件名
	 * @param reuseExisting 文件已存在且非空时是否直接返回其路径
	 */
	public static String saveBitmap(Context context, Bitmap bitmap, String path,
			boolean reuseExisting) {
		String savePath = null;
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		File bitmapFile = new File(getShareDir(context), path);
		// With reuseExisting set, a non-empty file of the same name is returned without rewriting,
		// so a different bitmap saved under that name is not written.
		if (reuseExisting && bitmapFile.exists() && bitmapFile.length() != 0) {
			return bitmapFile.getAbsolutePath();
		}
		try {
			writePng(bitmap, bitmapFile);
			savePath = bitmapFile.getAbsolutePath();
		} catch (IOException e) {
            // ignore
		}
		return savePath;
	}

	private static void writePng(Bitmap bitmap, final File toPath)
			throws IOException {
		if (null == bitmap || bitmap.isRecycled() || toPath == null) {
			return;
		}
		File toDir = toPath.getParentFile();
		if (!toDir.exists()) {
			boolean ok = toDir.mkdirs();
			if (!ok) {
				throw new IOException("Can not mkdirs: " + toDir);
			}
		}
		FileOutputStream fos = new FileOutputStream(toPath);
		// PNG is lossless, so the quality argument 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.flush();
		fos.close();
	}

	public static String getShareDir(Context context) {
		return CacheBuilder.with(context).build().getCacheDir()
				.getPath() + "/share/";
	}

}
