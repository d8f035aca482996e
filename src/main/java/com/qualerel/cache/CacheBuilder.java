package com.qualerel.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qualerel.cache.external.CacheDirProvider;
import com.qualerel.cache.external.ExternalCacheProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Describes where cached data lives and hands out {@link CacheHandler}s for it.</p>
 *
 * <ul>
 *     <li>storage: {@link #internal()} the app's files folder, {@link #cache()} / {@link #cacheDir()}
 *     the app's cache folder, {@link #useDefaultStorage()} (the default) external storage when it
 *     is mounted and writable, else the cache folder. The last call wins. Each storage keeps its
 *     data in a folder named {@link #getDirName()}.</li>
 *     <li>place: {@link #folder(String)}, {@link #path(String...)}, {@link #setPath(String...)},
 *     {@link #fileName(String)} and {@link #file(String)} add path segments below that folder; a
 *     handler's key, when set, names the file in the last one, else the last segment is the file.</li>
 *     <li>options: {@link #format(CacheHandler.Format)}, {@link #enableMemory()},
 *     {@link #enableDisk()}, {@link #defaults()}.</li>
 * </ul>
 * Example: with(ctx).internal().path("config", "session").open() reads and writes
 * files/TCBusiness/config/session.
 */
public class CacheBuilder {
    // folder name of the cache in every storage, set by setName
    private static volatile String sDirName;

    private static final CacheDirProvider INTERNAL = new CacheDirProvider() {
        @Override
        public File getCacheDir(Context context) {
            return new File(context.getFilesDir(), of(context).getDirName());
        }
    };
    private static final CacheDirProvider CACHE = new CacheDirProvider() {
        @Override
        public File getCacheDir(Context context) {
            return new File(context.getCacheDir(), of(context).getDirName());
        }
    };
    private static final CacheDirProvider EXTERNAL = new ExternalCacheProvider();

    private final Context mContext;
    // null means the default storage
    private CacheDirProvider mProvider;
    private final List<String> mSegments = new ArrayList<String>();
    private boolean mMemory;
    private boolean mDisk = true;

    private CacheBuilder(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public static CacheBuilder with(Context context) {
        return new CacheBuilder(context);
    }

    public static CacheBuilder of(Context context) {
        return new CacheBuilder(context);
    }

    public static CacheBuilder create(Context context) {
        return new CacheBuilder(context);
    }

    /**
     * Names the folder every storage keeps the cache in, for the whole process; set it once at
     * start, before the first cache is used.
     */
    public CacheBuilder setName(String name) {
        sDirName = name;
        return this;
    }

    /**
     * The folder name set by {@link #setName(String)}, else the package name.
     */
    public String getDirName() {
        String name = sDirName;
        return TextUtils.isEmpty(name) ? mContext.getPackageName() : name;
    }

    /**
     * Path of the chosen storage's cache folder.
     */
    public String getRootPath() {
        return root().getPath();
    }

    public CacheBuilder storage() {
        return this;
    }

    public CacheBuilder internal() {
        mProvider = INTERNAL;
        return this;
    }

    public CacheBuilder cache() {
        mProvider = CACHE;
        return this;
    }

    public CacheBuilder cacheDir() {
        return cache();
    }

    public CacheBuilder useDefaultStorage() {
        mProvider = null;
        return this;
    }

    /**
     * Back to the default options: disk only. The storage and place stay.
     */
    public CacheBuilder defaults() {
        mMemory = false;
        mDisk = true;
        return this;
    }

    /**
     * Also keeps entries in a process-wide memory cache, which reads try first.
     */
    public CacheBuilder enableMemory() {
        mMemory = true;
        return this;
    }

    public CacheBuilder enableDisk() {
        mDisk = true;
        return this;
    }

    /**
     * Entries are always {@link CacheHandler.Format#OBJ_JSON}, the one format there is.
     */
    public CacheBuilder format(CacheHandler.Format format) {
        return this;
    }

    public CacheBuilder folder(String name) {
        return path(name);
    }

    public CacheBuilder fileName(String name) {
        return path(name);
    }

    public CacheBuilder setPath(String... segments) {
        return path(segments);
    }

    /**
     * Adds path segments; null and empty ones are skipped.
     */
    public CacheBuilder path(String... segments) {
        if (segments != null) {
            for (String segment : segments) {
                if (!TextUtils.isEmpty(segment)) {
                    mSegments.add(segment);
                }
            }
        }
        return this;
    }

    public CacheHandler build() {
        return new CacheHandler(root(), mSegments, null, 0, mMemory, mDisk);
    }

    /**
     * A handler on the sub-folder name.
     */
    public CacheHandler build(String name) {
        return path(name).build();
    }

    public CacheHandler handler() {
        return build();
    }

    public CacheHandler options() {
        return build();
    }

    public CacheHandler open() {
        return build();
    }

    public CacheHandler create() {
        return build();
    }

    public CacheHandler directory() {
        return build();
    }

    /**
     * A handler on the file name in the current place.
     */
    public CacheHandler file(String name) {
        return build(name);
    }

    /**
     * The current place as a folder (not created).
     */
    public File cacheDirectory() {
        return build().getDirectory();
    }

    private File root() {
        if (mProvider != null) {
            return mProvider.getCacheDir(mContext);
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = EXTERNAL.getCacheDir(mContext);
            if ((external.isDirectory() || external.mkdirs()) && external.canWrite()) {
                return external;
            }
        }
        return CACHE.getCacheDir(mContext);
    }
}
