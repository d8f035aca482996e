// Stand-in for an obfuscated front of EventBus 2.x (de.greenrobot.event.EventBus, served).
package b.a.b;

import de.greenrobot.event.EventBus;

/**
 * Hands on to de.greenrobot.event.EventBus.getDefault(). a() = getDefault, a(o) = register, b(o) =
 * unregister, c(e) = post.
 */
public class c_2 {

    private static final c_2 instance = new c_2();

    private c_2() {
    }

    public static c_2 a() {
        return instance;
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void b(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}
