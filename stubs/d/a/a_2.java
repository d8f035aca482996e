// Stand-in for the PermissionsDispatcher runtime (obfuscated, not served): GrantableRequest.
package d.a;

/**
 * GrantableRequest, a request that also carries what to do once granted; b() = grant.
 */
public interface a_2 extends b_2, permissions.dispatcher.GrantableRequest {

    void b();

    @Override
    default void grant() {
        b();
    }
}
