// Stand-in for a renamed EventBus front (not a library).
package bus.event.core;

import de.greenrobot.event.EventBus;

/**
 * The default bus is EventBus 2.x's, the same one b.a.b.c_2 and app.event.bus.EventDispatcher use.
 */
public class EventDispatcher {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
