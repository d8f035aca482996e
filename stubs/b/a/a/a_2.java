// Stand-in for obfuscated greenDAO 2.x AbstractDao (de.greenrobot.dao, served).
package b.a.a;

import b.a.a.d.i;

import de.greenrobot.dao.AbstractDao;

/**
 * AbstractDao, on the real one; its DAOs take their config as b.a.a.c.a_2 and their query builder
 * is b.a.a.d.i.
 */
public abstract class a_2<T, K> extends AbstractDao<T, K> {

    public a_2(b.a.a.c.a_2 config) {
        super(config.getDaoConfig());
    }

    public a_2(b.a.a.c.a_2 config, c_2 session) {
        super(config.getDaoConfig(), session);
    }

    @Override
    public i<T> queryBuilder() {
        return new i<T>(this);
    }
}
