/*
 * Builds the cache directory as a folder on the external storage root, named by the directory name
 * that CacheBuilder.of(context) reports.
 */
package com.qualerel.cache.external;

import android.content.Context;
import android.os.Environment;

import com.qualerel.cache.CacheBuilder;

import java.io.File;

public class ExternalCacheProvider implements CacheDirProvider {

    @Override
    public File getCacheDir(Context context) {
        return new File(Environment.getExternalStorageDirectory(), CacheBuilder.of(context).getDirName());
    }
}
