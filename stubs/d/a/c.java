// Stand-in for the PermissionsDispatcher runtime (obfuscated, not served): PermissionUtils, alias of c_2.
package d.a;

/**
 * The same PermissionUtils as c_2, under the name one caller uses.
 */
public class c extends c_2 {

    private c() {
    }
}
