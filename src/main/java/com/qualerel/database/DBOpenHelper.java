/*
 * Extends SQLiteOpenHelper so that creating or upgrading the database also runs registered preset
 * actions and per-version upgrade classes. On create, subclass hooks attach tables, then each
 * PresetAction copies and migrates its data, then views are attached. On upgrade, each version
 * step is resolved to a VersionUpgrade and run, and the preset actions run afterwards. The
 * agreement package is tried first for each step, then the version mapping. One database object is
 * cached behind database() and dropped by close(), so upgrades and actions must be registered
 * before the first database() call.
 */
package com.qualerel.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.database.preset.PresetAction;
import com.qualerel.database.upgrade.VersionUpgrade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * <p>{@link SQLiteDatabase}管理者对象</p>
 *
 * <ul>
 *     <li>{@link #DBOpenHelper(Context, String, CursorFactory, int)} 构造函数</li>
 *     <li>{@link #addVersionUpgrade(int, Class)} 添加版本升级模块</li>
 *     <li>{@link #setAgreementUpgradePackageName(String)} 版本升级协议环境</li>
 *     <li>{@link #addPresetAction(PresetAction)} 添加预加载任务</li>
 * </ul>
 *
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    // 数据库对象
    private SQLiteDatabase mSqlDatabase;
    // 版本升级模块映射关系
    final HashMap<Integer, Class<? extends VersionUpgrade>> MAPPING_UPGRADE = new HashMap<Integer, Class<? extends VersionUpgrade>>();
    // 预加载时的任务集合
    final List<PresetAction> mPresetActions = new ArrayList<PresetAction>();
    // 版本升级协议环境信息
    private AgreementUpgradeInfo mAgreementUpgradeInfo;

    /**
     * @param context         运行环境的上下文对象
     * @param name            数据库的名称
     * @param factory         数据库游标创建者
     * @param version         数据库的版本
     */
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Only stores the arguments; the file is not opened until database() is first called.
        super(context, name, factory, version);
    }

    /**
     * 构建版本升级对象
     *
     * @param version 新版本号
     * @return 若存在返回实例化对象，否则null
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @see #addVersionUpgrade(int, Class)
     */
    private VersionUpgrade buildVersionUpgrade(int version) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // 使用协议版本获取指定版本的协议环境，并使用协议环境获取实例化对象
        if (mAgreementUpgradeInfo != null) {
            // For package com.example.agreement.v1.0 and version 3 this yields
            // com.example.agreement.v1.0.VersionUpgrade3; it is null when no package name is set.
            String className = mAgreementUpgradeInfo.classFor(version);
            if (!TextUtils.isEmpty(className)) {
                Object object = null;
                try {
                    // Only a missing class is caught here; IllegalAccessException or
                    // InstantiationException from newInstance leave the method, so the mapping is
                    // not tried for that version.
                    object = Class.forName(className).newInstance();
                } catch (ClassNotFoundException e) {
                    // No agreement class for this version; the mapping below is tried instead.
                }
                // Also false when object is null, so a loadable class that is not a VersionUpgrade
                // falls through to the mapping instead of failing.
                if (object instanceof VersionUpgrade) {
                    printf("It got the agreement [%s]", className);
                    return (VersionUpgrade) object;
                }
            }
        }
        // 使用版本升级模块映射关系获取实例化对象
        if (MAPPING_UPGRADE.containsKey(version)) {
            Class<? extends VersionUpgrade> clazz = MAPPING_UPGRADE.get(version);
            // A version registered with a null class yields no handler.
            if (clazz != null) {
                return (VersionUpgrade) clazz.newInstance();
            }
        }
        // No handler for this version, so onUpgrade skips the step.
        return null;
    }

    /**
     * 迁移预加载的数据表
     */
    private void migrationPresetDB(SQLiteDatabase db) {
        // Actions run in registration order; an IOException from one is printed and the rest still
        // run, while other exceptions reach the caller.
        for (PresetAction preset : mPresetActions) {
            try {
                preset.presetDB(db);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs at error level under the tag DBOpenHelper; the message goes through String.format, so a
     * literal percent sign must be doubled.
     */
    static void printf(String format, Object... args) {
        Log.e("DBOpenHelper", String.format(format, args));
    }

    /**
     * 检索{@link SQLiteDatabase}对象，首次调用时创建
     *
     * @return {@link DBOpenHelper#getWritableDatabase()}获取的对象
     */
    private SQLiteDatabase singleton() {
        // The lock is the class object, so lazy opening and close() are serialised across every
        // DBOpenHelper instance.
        synchronized (DBOpenHelper.class) {
            if (mSqlDatabase == null) {
                // getWritableDatabase may call onCreate or onUpgrade at this point.
                mSqlDatabase = getWritableDatabase();
            }
            return mSqlDatabase;
        }
    }

    /**
     * 添加预加载业务对象，已存在时不重复添加
     *
     * @param action 预加载任务对象
     * @see PresetAction
     */
    public void addPresetAction(final PresetAction action) {
        // contains uses equals, so an action already present, including one set through
        // setPresetActions, is not added again.
        if (!mPresetActions.contains(action)) {
            mPresetActions.add(action);
        }
    }

    /**
     * <p>添加{@link SQLiteDatabase}版本升级业务，注意需要保证{@link DBOpenHelper#onUpgrade(SQLiteDatabase, int, int)}
     * 有对应的数据库业务处理对象</p>
     *
     * @param version 待处理数据库版本号
     * @param clazz   处理类
     */
    public void addVersionUpgrade(int version, Class<? extends VersionUpgrade> clazz) {
        // A later call for the same version replaces the earlier class.
        MAPPING_UPGRADE.put(version, clazz);
    }

    /**
     * Hook run by onCreate before preset data is migrated; the default does nothing.
     */
    protected void attachTables(SQLiteDatabase db) {
    }

    /**
     * Hook run by onCreate after preset data is migrated; the default does nothing.
     */
    protected void attachViews(SQLiteDatabase db) {
    }

    @Override
    public void close() {
        synchronized (DBOpenHelper.class) {
            super.close();
            // Clearing the cache makes the next database() call open a new object instead of
            // returning the closed one.
            mSqlDatabase = null;
        }
    }

    /**
     * 获取{@link SQLiteDatabase}对象，首次调用时创建并缓存
     *
     * @return 数据库对象
     */
    public SQLiteDatabase database() {
        return singleton();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        printf("onCreate Preset db");
        // Tables are attached before preset migrations write into the new database, and views only
        // after the data is in place.
        attachTables(db);
        migrationPresetDB(db);
        attachViews(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        printf("onDowngrade from %d -> %d", oldVersion, newVersion);
        // The platform default throws an SQLiteException, so opening a file with a higher version
        // than requested fails unless a subclass overrides this.
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        printf("onUpgrade from %d -> %d", oldVersion, newVersion);
        // Steps run in ascending order; going from 2 to 5 runs the handlers for 3, 4 and 5, and
        // each is given oldVersion 2, not its own step number.
        for (int it = oldVersion + 1; it <= newVersion; it++) {
            // A failing step is swallowed without logging and the loop moves on, so later steps
            // run against whatever state the failed one left.
            try {
                VersionUpgrade upgrade = buildVersionUpgrade(it);
                if (upgrade != null) {
                    upgrade.onUpgrade(db, oldVersion);
                }
            } catch (ClassNotFoundException e) {
            } catch (ClassCastException e) {
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            } catch (SQLException e) {
            } catch (IllegalStateException e) {
            }
        }
        printf("onUpgrade Preset db");
        // Preset actions run after the last upgrade step, so their data is written into the
        // upgraded schema.
        migrationPresetDB(db);
    }

    /**
     * @param pkgName 若使用协议升级，请配置协议升级的环境包名，
     *                <pre>例:<br/>
     *                包名：com.example.agreement；<br/>
     *                环境：v1.0；<br/>
     *                那么，应该设置为com.example.agreement.v1.0
     *                </pre>
     */
    public void setAgreementUpgradePackageName(String pkgName) {
        // Replaces any earlier agreement package; an empty name turns agreement lookup off because
        // classFor then returns null.
        mAgreementUpgradeInfo = new AgreementUpgradeInfo(pkgName);
    }

    /**
     * 设置预加载的任务集，任务集将在{@link PresetAction}中处理
     *
     * @param actions 预加载任务集
     * @see #addPresetAction(PresetAction)
     */
    public void setPresetActions(PresetAction... actions) {
        List<PresetAction> process = Arrays.asList(actions);
        // An empty argument list leaves the current actions untouched; otherwise the list is
        // replaced wholesale, keeping any duplicates among the arguments.
        if (!process.isEmpty()) {
            mPresetActions.clear();
            mPresetActions.addAll(process);
        }
    }

    /**
     * 协议环境管理者，为了减少处理，只支持一种协议环境
     * <p/>
     * 注意：协议升级优先执行，当协议升级找不到升级处理模型后，再去找版本升级模块完善处理
     */
    class AgreementUpgradeInfo {
        /* 协议模型包名 */
        final String pkgName;

        AgreementUpgradeInfo(String pkg) {
            pkgName = pkg;
        }

        /**
         * 获取指定版本的协议升级类名
         *
         * @param version 当前版本
         */
        String classFor(int version) {
            // TextUtils.isEmpty treats null like empty; otherwise the name ends in the simple name
            // VersionUpgrade followed by the decimal version.
            return TextUtils.isEmpty(pkgName) ? null : new StringBuffer().append(pkgName).append(".").append(VersionUpgrade.class.getSimpleName()).append(version).toString();
        }
    }
}
