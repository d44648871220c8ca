/*
 * Subscribes one b0_2 manager to four kinds of events: trigger() casts the event to the type that
 * caseIndex names and calls the static b0_2.a overload for that type. Each instance must be
 * registered for the event type that matches its index.
 */
package app.misc.deferred;

import com.braze.events.IEventSubscriber;
import com.braze.events.internal.a0_2;
import com.braze.managers.b0_2;

public final class ManagerEventSubscriber implements IEventSubscriber {
    // Selects which event handler trigger() calls.
    public final int caseIndex;
    public final b0_2 manager;

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        // Each cast fixes the overload at compile time, so the index, not the event's runtime
        // class, decides which handler runs.
        switch (caseIndex) {
            case 0:
                b0_2.a(manager, (a0_2) obj);
                return;
            case 1:
                // This event class shares the simple name b0_2 with the imported manager, so it
                // must stay fully qualified.
                b0_2.a(manager, (com.braze.events.internal.b0_2) obj);
                return;
            case 2:
                b0_2.a(manager, (com.braze.events.internal.o_2) obj);
                return;
            default:
                b0_2.a(manager, (com.braze.events.internal.h) obj);
                return;
        }
    }

    public ManagerEventSubscriber(b0_2 manager, int i) {
        this.caseIndex = i;
        this.manager = manager;
    }
}
