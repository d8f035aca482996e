/*
 * Copies a prepared SQLite file into the app's database directory and moves its data into a target
 * database through registered PresetMigration classes. The source stream is one set through a
 * setter (asset, raw resource or any stream); failing that, a raw resource named by PRESET_DB_NAME
 * is used, at most once per process. presetDB copies the stream to preset.db and opens it with a
 * helper whose callbacks do nothing. It then runs each migration against the copy, closes it and
 * deletes the file. Migrations are instantiated afresh on each run through their no-arg
 * constructors.
 */
package com.qualerel.database.preset;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     提供管理数据库模型创建的预加载数据的任务，使用者可以设置数据表迁移者{@link PresetMigration}，可以配置是否使用本地的数据表
 * </p>
 *
 * <ul>
 *     <li>{@link #PresetAction(Context)} 构造函数</li>
 *     <li>{@link #addPresetMigration(Class)} 添加迁移类</li>
 *     <li>{@link #setPresetByAssets(String)} 设置数据表通过asset文件</li>
 *     <li>{@link #setPresetByRaw(int)}  设置数据表通过raw文件</li>
 *     <li>{@link #setPresetByStream(InputStream)} 设置数据表通过流</li>
 * </ul>
 *
 */
public class PresetAction {
    /**
     * File name under getDatabasePath for the temporary copy; DBPresetOpenHelper opens the copy by
     * this same name.
     */
    public static final String PRESET_DB_STORAGE = "preset.db";
    /**
     * Resource type and name that defaultPresetStream looks up in the app's own package.
     */
    public static final String PRESET_DB_TYPE = "raw";
    public static final String PRESET_DB_NAME = "tongcheng";

    // 是否已使用默认预加载流标识
    static boolean sDefaultPresetFlag;
    // 待迁移的数据加载流
    private InputStream mPresetStream;
    // 全局对象
    protected Context mContext;
    // 数据迁移类型集合
    final List<Class<? extends PresetMigration>> mDataMigrations;

    public PresetAction(Context ctx) {
        mContext = ctx;
        mDataMigrations = new ArrayList<Class<? extends PresetMigration>>();
    }

    private InputStream defaultPresetStream() {
        // sDefaultPresetFlag is static, so once any instance has opened the default resource, no
        // instance in the process opens it again.
        if (!sDefaultPresetFlag && mContext != null) {
            int presetId = mContext.getResources().getIdentifier(
                    PRESET_DB_NAME, PRESET_DB_TYPE, mContext.getPackageName());
            // getIdentifier returns 0 when no such resource exists, which leaves the flag unset
            // and returns null.
            if (presetId > 0) {
                sDefaultPresetFlag = true;
                return mContext.getResources().openRawResource(presetId);
            }
        }
        return null;
    }

    private FileOutputStream openPresetDBOutputStream() throws FileNotFoundException {
        // 获取数据库目录下的预加载文件路径
        File abs = mContext.getDatabasePath(PRESET_DB_STORAGE);
        if (abs == null) {
            return null;
        }
        // 删除已经存在数据库
        if (abs.exists()) {
            // Any existing copy is removed before the new one is written.
            abs.delete();
        }
        // 创建父级文件
        File pfs = abs.getParentFile();
        if (!pfs.exists()) {
            // Creates the database directory if it is missing, since FileOutputStream does not
            // create parent folders.
            pfs.mkdirs();
        }
        // 打开目标文件输出流
        return new FileOutputStream(abs);
    }

    /**
     * Logs at error level under the tag PresetAction.
     */
    public static void printf(String formate, Object... args) {
        Log.e("PresetAction", String.format(formate, args));
    }

    /**
     * 添加数据表迁移类
     */
    public void addPresetMigration(Class<? extends PresetMigration> tasker) {
        // Class objects compare by identity, so each migration class is registered once and runs
        // in insertion order.
        if (!mDataMigrations.contains(tasker)) {
            mDataMigrations.add(tasker);
        }
    }

    /**
     * Called once per migration with its boolean result; the default only logs, and subclasses may
     * override it to record outcomes.
     */
    protected void onRecordMigration(Class<? extends PresetMigration> migration, boolean flag) {
        printf("%s migration %s!", migration.getSimpleName(), flag ? "successfully" : "failed");
    }

    /**
     * 将数据表新数据迁移到目标数据表
     *
     * @param target 待迁移目标表
     */
    public synchronized boolean presetDB(SQLiteDatabase target) throws IOException {
        // With no source stream, or no copy target, nothing is migrated and false is returned.
        if (!presetDBCopy()) {
            return false;
        }

        // Opens the copied file by its shared name; the helper's empty callbacks create or change
        // no tables.
        DBPresetOpenHelper preset = new DBPresetOpenHelper(mContext);
        try {
            SQLiteDatabase source = preset.getReadableDatabase();
            presetDBMigrate(source, target);
        } finally {
            // Closes the helper even when a migration throws, so the copy is not left open.
            preset.close();
        }
        // Reached only when migration returns normally; if it throws, preset.db stays on disk
        // until the next copy removes it.
        presetDBDelete();
        return true;
    }

    /**
     * 复制预加载文件到数据表目录中
     *
     * @throws IOException 读写文件失败时抛出
     */
    protected boolean presetDBCopy() throws IOException {
        boolean flag = false;
        FileOutputStream outputStream = null;
        try {
            // A stream set through a setter wins, and only when none was set is the default
            // resource tried; the output file is opened only after a source exists.
            if ((mPresetStream == null && (mPresetStream = defaultPresetStream()) == null)
                    || (outputStream = openPresetDBOutputStream()) == null) {
                return false;
            }
            // 源文件复制到目标文件中去
            int bytes;
            byte[] buff = new byte[4096];
            // Copies in 4096-byte chunks until read reports the end of the stream.
            while ((bytes = mPresetStream.read(buff)) > 0) {
                outputStream.write(buff, 0, bytes);
            }
            flag = true;
        } finally {
            // The input is closed after one copy attempt, so each setter call supplies data for a
            // single presetDB run.
            if (mPresetStream != null) {
                mPresetStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return flag;
    }

    /**
     * 删除预加载的数据表文件
     */
    protected boolean presetDBDelete() {
        File abs = mContext.getDatabasePath(PRESET_DB_STORAGE);
        if (abs != null && abs.exists()) {
            abs.delete();
        }
        // Returns true whether or not a file was there to delete.
        return true;
    }

    /**
     * 使用目标数据表加载数据库信息
     *
     * @param source 数据表来源
     * @param target 数据表目标
     */
    protected void presetDBMigrate(SQLiteDatabase source, SQLiteDatabase target) {
        // Instantiation failures and SQL or state errors are printed, and the next migration still
        // runs.
        for (Class<? extends PresetMigration> migration : mDataMigrations) {
            try {
                PresetMigration tasker = migration.newInstance();
                if (tasker != null) {
                    onRecordMigration(migration, tasker.presetDBMigrate(source, target));
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置本地的预加载包含的数据表信息
     *
     * @param name 数据文件名
     */
    public void setPresetByAssets(String name) {
        AssetManager assetManager = mContext.getAssets();
        try {
            // On failure the error is printed and any stream set earlier stays in use.
            mPresetStream = assetManager.open(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置本地raw文件中可加载的表信息
     *
     * @param rawId 可被加载的数据资源id
     */
    public void setPresetByRaw(int rawId) {
        // Ids of 0 or below are ignored, keeping any earlier stream.
        if (rawId > 0) {
            mPresetStream = mContext.getResources().openRawResource(rawId);
        }
    }

    /**
     * 设置预加载数据表模型流，该流为预加载的部分数据表
     *
     * @param in 数据库文件流，该文件流是预加载的数据表
     */
    public void setPresetByStream(InputStream in) {
        // Replaces any earlier stream; it is closed after the next copy, so the caller should not
        // reuse it.
        mPresetStream = in;
    }

    private static class DBPresetOpenHelper extends SQLiteOpenHelper {
        public DBPresetOpenHelper(Context context) {
            super(context, PRESET_DB_STORAGE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // do nothing
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // do nothing
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // do nothing
        }
    }
}
