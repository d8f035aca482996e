// Stand-in for PermissionsDispatcher's PermissionUtils (the served runtime needs androidx).
package permissions.dispatcher;

import android.content.Context;

/**
 * PermissionUtils, read from the real permission state; the same code as d.a.c_2.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        return d.a.c_2.a(context, permissions);
    }

    public static boolean verifyPermissions(int... grantResults) {
        return d.a.c_2.a(grantResults);
    }
}
