/*
 * Base for steps that move rows from the copied preset database into the target; PresetAction
 * creates subclasses with a no-arg constructor and logs the returned boolean.
 */
package com.qualerel.database.preset;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * <p>数据迁移者，将预加载数据表的数据迁移至目标数据表</p>
 */
public abstract class PresetMigration {
    public static void printf(String formate, Object... args) {
        Log.e("PresetMigration", String.format(formate, args));
    }

    public abstract boolean presetDBMigrate(SQLiteDatabase source, SQLiteDatabase target);
}
