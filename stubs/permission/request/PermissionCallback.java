// Stand-in for a renamed PermissionsDispatcher PermissionRequest (not a library).
package permission.request;

/**
 * What a rationale screen calls to go on with the request.
 */
public interface PermissionCallback {

    void proceed();
}
