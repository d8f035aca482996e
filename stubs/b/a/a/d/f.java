// Stand-in for obfuscated greenDAO 2.x DeleteQuery (de.greenrobot.dao, served).
package b.a.a.d;

import de.greenrobot.dao.query.DeleteQuery;

/**
 * DeleteQuery, on the real one; b() = executeDeleteWithoutDetachingEntities.
 */
public class f {

    private final DeleteQuery<?> query;

    f(DeleteQuery<?> query) {
        this.query = query;
    }

    public void b() {
        query.executeDeleteWithoutDetachingEntities();
    }
}
