// Stand-in for obfuscated greenDAO 2.x AbstractDaoMaster (de.greenrobot.dao, served).
package b.a.a;

import android.database.sqlite.SQLiteDatabase;

import b.a.a.b.d_2;

import de.greenrobot.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * AbstractDaoMaster, with the configs kept as b.a.a.c.a_2 so that the sessions can take them.
 */
public abstract class b_2 {

    protected final SQLiteDatabase db;
    protected final Map<Class<? extends a_2<?, ?>>, b.a.a.c.a_2> daoConfigMap;

    public b_2(SQLiteDatabase db, int schemaVersion) {
        // nothing reads the schema version, so it is not kept
        this.db = db;
        daoConfigMap = new HashMap<>();
    }

    /** Reads the DAO's TABLENAME and its Properties (see b.a.a.g). */
    protected void registerDaoClass(Class<? extends a_2<?, ?>> daoClass) {
        daoConfigMap.put(daoClass, new b.a.a.c.a_2(new DaoConfig(db, daoClass)));
    }

    public abstract c_2 newSession();

    public abstract c_2 newSession(d_2 type);
}
