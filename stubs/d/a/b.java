// Stand-in for the PermissionsDispatcher runtime (obfuscated, not served): PermissionRequest, alias of b_2.
package d.a;

/**
 * The same PermissionRequest as b_2, under the name one caller uses.
 */
public interface b extends b_2 {
}
