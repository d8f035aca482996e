// Stand-in for obfuscated greenDAO 2.x CursorQuery (de.greenrobot.dao, served).
package b.a.a.d;

import android.database.Cursor;

import de.greenrobot.dao.query.CursorQuery;

/**
 * CursorQuery, on the real one; b() = query.
 */
public class e {

    private final CursorQuery query;

    e(CursorQuery query) {
        this.query = query;
    }

    public Cursor b() {
        return query.query();
    }
}
