// Stand-in for obfuscated greenDAO 2.x IdentityScope (de.greenrobot.dao, served).
package b.a.a.b;

import de.greenrobot.dao.identityscope.IdentityScope;

/**
 * IdentityScope, on the real one; a() = clear.
 */
public class a {

    private final IdentityScope<?, ?> scope;

    public a(IdentityScope<?, ?> scope) {
        this.scope = scope;
    }

    public void a() {
        scope.clear();
    }
}
