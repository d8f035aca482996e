// Stand-in for obfuscated greenDAO 2.x QueryBuilder (de.greenrobot.dao, served).
package b.a.a.d;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

/**
 * QueryBuilder, the real one with the app's short names. a(k) = where, a(k, k, k...) = whereOr,
 * a(String) = orderRaw, b() = buildCursor, c() = buildDelete, e() = list, f() = count.
 */
public class i<T> extends de.greenrobot.dao.query.QueryBuilder<T> {

    public i(AbstractDao<T, ?> dao) {
        super(dao);
    }

    public i<T> a(k condition) {
        where(condition);
        return this;
    }

    public i<T> a(k first, k second, k... more) {
        whereOr(first, second, more);
        return this;
    }

    public i<T> a(String rawOrder) {
        orderRaw(rawOrder);
        return this;
    }

    public e b() {
        return new e(buildCursor());
    }

    public f c() {
        return new f(buildDelete());
    }

    public List<T> e() {
        return list();
    }

    public long f() {
        return count();
    }
}
