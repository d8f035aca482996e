package com.qualerel.cache;

import com.qualerel.cache.io.CacheFiles;
import com.qualerel.cache.io.async.CacheReader;
import com.qualerel.cache.io.async.CacheWriter;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Reads and writes one cache entry: the file named by the key in the handler's folder, or,
 * without a key, the last path segment. Objects are stored as JSON, Strings as they are; reading
 * a String back without a type gives the stored text.</p>
 *
 * <p>{@link #age(long)}, {@link #path(String)}, {@link #name(String)}, {@link #named(String)} and
 * {@link #key(String)} return new handlers and leave this one as it was; {@link #setKey(String)}
 * changes this one. A missing, expired or unreadable entry reads as null.</p>
 */
public class CacheHandler {

    /**
     * How entries are stored; JSON is the one format this cache writes.
     */
    public enum Format {
        /**
         * Objects as JSON text, Strings as plain text.
         */
        OBJ_JSON
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int MEMORY_ENTRIES = 64;
    // process-wide memory cache: file path -> stored text and the time it was stored
    private static final Map<String, Entry> MEMORY = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Entry> eldest) {
            return size() > MEMORY_ENTRIES;
        }
    };

    private final File mRoot;
    private final List<String> mSegments;
    private String mKey;
    private final long mAge;
    private final boolean mMemory;
    private final boolean mDisk;

    CacheHandler(File root, List<String> segments, String key, long age, boolean memory, boolean disk) {
        mRoot = root;
        mSegments = new ArrayList<String>(segments);
        mKey = key;
        mAge = age;
        mMemory = memory;
        mDisk = disk;
    }

    /**
     * Entries older than maxAge milliseconds read as missing; 0 or less keeps them for ever.
     */
    public CacheHandler age(long maxAge) {
        return new CacheHandler(mRoot, mSegments, mKey, maxAge, mMemory, mDisk);
    }

    /**
     * A handler one folder deeper; a null or empty name gives an equal handler.
     */
    public CacheHandler path(String folder) {
        List<String> segments = new ArrayList<String>(mSegments);
        if (folder != null && folder.length() > 0) {
            segments.add(folder);
        }
        return new CacheHandler(mRoot, segments, mKey, mAge, mMemory, mDisk);
    }

    public CacheHandler name(String folder) {
        return path(folder);
    }

    public CacheHandler named(String folder) {
        return path(folder);
    }

    public CacheHandler key(String key) {
        return new CacheHandler(mRoot, mSegments, key, mAge, mMemory, mDisk);
    }

    public void setKey(String key) {
        mKey = key;
    }

    /**
     * The handler's folder (root plus path segments, key left out); not created here.
     */
    public File getDirectory() {
        File dir = mRoot;
        for (String segment : mSegments) {
            dir = new File(dir, segment);
        }
        return dir;
    }

    public File getCacheDir() {
        return getDirectory();
    }

    /**
     * Path of {@link #getDirectory()}.
     */
    public String path() {
        return getDirectory().getPath();
    }

    public CacheReader reader() {
        return new CacheReader(this);
    }

    public CacheWriter writer() {
        return new CacheWriter(this);
    }

    public String readString() {
        return readObject(String.class);
    }

    public boolean writeString(String text) {
        return writeObject(text, String.class);
    }

    public <T> T read(Class<T> clazz) {
        return readObject(clazz);
    }

    public <T> T load(Class<T> clazz) {
        return readObject(clazz);
    }

    public <T> T load(Type type) {
        return readObject(type);
    }

    public <T> T readObject(Class<T> clazz) {
        return readObject((Type) clazz);
    }

    /**
     * The entry as type; String.class (or a null type) gives the stored text.
     */
    @SuppressWarnings("unchecked")
    public <T> T readObject(Type type) {
        String text = readText();
        if (text == null) {
            return null;
        }
        if (type == null || type == String.class) {
            return (T) text;
        }
        try {
            return JsonHelper.getInstance().fromJson(text, type);
        } catch (RuntimeException e) {
            // not JSON of that type
            return null;
        }
    }

    public boolean write(Object value, Class<?> clazz) {
        return writeObject(value, clazz);
    }

    public boolean save(Object value) {
        return writeObject(value);
    }

    public boolean writeObject(Object value) {
        return writeObject(value, value == null ? null : value.getClass());
    }

    /**
     * Stores value, replacing the entry; a null value deletes it. Returns whether it was stored.
     */
    public boolean writeObject(Object value, Type type) {
        if (value == null) {
            return delete();
        }
        String text;
        try {
            text = value instanceof String ? (String) value : JsonHelper.getInstance().toJson(value, type);
        } catch (RuntimeException e) {
            return false;
        }
        return writeText(text);
    }

    /**
     * Removes the entry. True when it is gone afterwards.
     */
    public boolean delete() {
        File file = target();
        if (file == null) {
            return false;
        }
        synchronized (MEMORY) {
            MEMORY.remove(file.getPath());
        }
        return CacheFiles.deletePath(file.getPath());
    }

    /**
     * Removes every entry in the handler's folder, with the folder.
     */
    public boolean clear() {
        String dir = getDirectory().getPath();
        synchronized (MEMORY) {
            Iterator<String> paths = MEMORY.keySet().iterator();
            while (paths.hasNext()) {
                if (paths.next().startsWith(dir + File.separator)) {
                    paths.remove();
                }
            }
        }
        return CacheFiles.deletePath(dir);
    }

    private File target() {
        if (mKey != null && mKey.length() > 0) {
            return new File(getDirectory(), mKey);
        }
        return mSegments.isEmpty() ? null : getDirectory();
    }

    private boolean expired(long time) {
        return mAge > 0 && System.currentTimeMillis() - time > mAge;
    }

    private String readText() {
        File file = target();
        if (file == null) {
            return null;
        }
        if (mMemory) {
            synchronized (MEMORY) {
                Entry entry = MEMORY.get(file.getPath());
                if (entry != null && !expired(entry.time)) {
                    return entry.text;
                }
            }
        }
        if (!mDisk || !file.isFile() || expired(file.lastModified())) {
            return null;
        }
        try {
            String text = readFile(file);
            if (mMemory) {
                synchronized (MEMORY) {
                    MEMORY.put(file.getPath(), new Entry(text, file.lastModified()));
                }
            }
            return text;
        } catch (IOException e) {
            return null;
        }
    }

    private boolean writeText(String text) {
        File file = target();
        if (file == null) {
            return false;
        }
        if (mMemory) {
            synchronized (MEMORY) {
                MEMORY.put(file.getPath(), new Entry(text, System.currentTimeMillis()));
            }
        }
        if (!mDisk) {
            return mMemory;
        }
        try {
            writeFile(file, text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[4096];
            int count;
            while ((count = in.read(buff)) != -1) {
                out.write(buff, 0, count);
            }
            return new String(out.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Writes a temporary file first and renames it, so a reader never sees half an entry.
     */
    private static void writeFile(File file, String text) throws IOException {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Can not mkdirs: " + dir);
        }
        File temp = new File(dir, file.getName() + ".tmp" + Thread.currentThread().getId());
        OutputStream out = new FileOutputStream(temp);
        try {
            out.write(text.getBytes(UTF_8));
        } finally {
            out.close();
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("Can not write: " + file);
        }
    }

    private static class Entry {
        final String text;
        final long time;

        Entry(String text, long time) {
            this.text = text;
            this.time = time;
        }
    }
}
