// Stand-in for the PermissionsDispatcher runtime (obfuscated, not served): PermissionRequest.
package d.a;

/**
 * PermissionRequest, a request held back while a rationale shows; a() = proceed.
 */
public interface b_2 extends permissions.dispatcher.PermissionRequest, permission.request.PermissionCallback {

    void a();

    @Override
    default void proceed() {
        a();
    }

    @Override
    default void cancel() {
    }
}
