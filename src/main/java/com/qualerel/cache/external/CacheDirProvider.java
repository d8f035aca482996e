package com.qualerel.cache.external;

import android.content.Context;

import java.io.File;

/**
 * Gives the folder a cache storage keeps its files in.
 */
public interface CacheDirProvider {

    File getCacheDir(Context context);
}
