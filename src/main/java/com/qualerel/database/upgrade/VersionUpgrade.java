package com.qualerel.database.upgrade;

import android.database.sqlite.SQLiteDatabase;

/**
 * <p>One step of a database upgrade, registered per target version with
 * {@link com.qualerel.database.DBOpenHelper#addVersionUpgrade(int, Class)} or found by name
 * ({@code VersionUpgrade} + version) in the agreement package. It is created through its no-arg
 * constructor.</p>
 */
public abstract class VersionUpgrade {

    /**
     * @param db         the database being upgraded, inside the upgrade transaction
     * @param oldVersion the version the whole upgrade started from
     */
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion);
}
