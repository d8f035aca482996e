// Stand-in for obfuscated greenDAO 2.x IdentityScopeType (de.greenrobot.dao, served).
package b.a.a.b;

import de.greenrobot.dao.identityscope.IdentityScopeType;

public enum d_2 {
    Session(IdentityScopeType.Session);

    final IdentityScopeType type;

    d_2(IdentityScopeType type) {
        this.type = type;
    }

    public IdentityScopeType getType() {
        return type;
    }
}
