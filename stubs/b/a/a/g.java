// Stand-in for obfuscated greenDAO 2.x Property (de.greenrobot.dao, served).
package b.a.a;

import b.a.a.d.k;

import de.greenrobot.dao.Property;

/**
 * Property, for the fields of a DAO's Properties class. a(Object) = eq, a(String) = like, e =
 * columnName.
 */
public class g extends Property {

    public final String e;

    public g(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
        e = columnName;
    }

    public k a(Object value) {
        return new k.b_2(this, "=?", value);
    }

    public k a(String likePattern) {
        return new k.b_2(this, " LIKE ?", likePattern);
    }
}
