// Stand-in for obfuscated greenDAO 2.x AbstractDaoSession (de.greenrobot.dao, served).
package b.a.a;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;

public class c_2 extends AbstractDaoSession {

    public c_2(SQLiteDatabase db) {
        super(db);
    }
}
