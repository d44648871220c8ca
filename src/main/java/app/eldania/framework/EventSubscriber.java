/*
 * Adapts an IEventSubscriber to static handlers: trigger() forwards the event with the stored
 * target to one of two g.a overloads, chosen by kind. Kind 0 casts the event to o_2, and any other
 * kind casts it to c_2. The kind must therefore match the type of events this subscriber receives,
 * or the cast throws.
 */
package app.eldania.framework;

import com.braze.events.IEventSubscriber;
import com.braze.events.internal.o_2;
import com.braze.requests.framework.g;

public final class EventSubscriber implements IEventSubscriber {
    // Selects which call trigger() makes.
    public final int kind;
    public final g target;

    public EventSubscriber(g target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.kind) {
            case 0:
                g.a(this.target, (o_2) event);
                break;
            default:
                g.a(this.target, (com.braze.events.internal.dispatchmanager.c_2) event);
                break;
        }
    }
}
