// Stand-in for obfuscated greenDAO 2.x DaoConfig (de.greenrobot.dao, served).
package b.a.a.c;

import b.a.a.b.d_2;

import de.greenrobot.dao.identityscope.IdentityScope;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DaoConfig, on the real one. a() = clone, a(type) = initIdentityScope, b() = getIdentityScope.
 */
public final class a_2 {

    private final DaoConfig config;

    public a_2(DaoConfig config) {
        this.config = config;
    }

    public DaoConfig getDaoConfig() {
        return config;
    }

    public a_2 a() {
        return new a_2(config.clone());
    }

    public void a(d_2 type) {
        config.initIdentityScope(type.getType());
    }

    /** Null with identity scope type None, as in greenDAO. */
    public b.a.a.b.a b() {
        IdentityScope<?, ?> scope = config.getIdentityScope();
        return scope == null ? null : new b.a.a.b.a(scope);
    }
}
