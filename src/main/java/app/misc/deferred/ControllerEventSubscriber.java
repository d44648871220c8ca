/*
 * An event callback bound to one c1 instance: trigger() casts the incoming event to the type that
 * caseIndex selects and passes it, with the controller, to the matching static c1.a overload.
 */
package app.misc.deferred;

import com.braze.events.IEventSubscriber;
import com.braze.managers.c1;

public final class ControllerEventSubscriber implements IEventSubscriber {
    // Selects which event handler trigger() calls.
    public final int caseIndex;
    public final c1 controller;

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        switch (caseIndex) {
            case 0:
                c1.a(controller, (com.braze.events.internal.q) obj);
                return;
            // Any index but 0 expects a t event; an event of another type throws
            // ClassCastException at the cast.
            default:
                c1.a(controller, (com.braze.events.internal.t) obj);
                return;
        }
    }

    public ControllerEventSubscriber(c1 controller, int i) {
        this.caseIndex = i;
        this.controller = controller;
    }
}
