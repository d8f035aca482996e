// Stand-in for obfuscated greenDAO 2.x WhereCondition (de.greenrobot.dao, served).
package b.a.a.d;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.WhereCondition;

/**
 * WhereCondition, and b_2 = WhereCondition.PropertyCondition (property, SQL operator, value), the
 * real ones.
 */
public interface k extends WhereCondition {

    class b_2 extends WhereCondition.PropertyCondition implements k {

        public b_2(Property property, String op, Object value) {
            super(property, op, value);
        }
    }
}
