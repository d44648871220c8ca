/*
 * Routes an incoming event to one of four static a methods, each on a different owner class.
 * Because the target is stored as Object, the selector must match the target's real class.
 */
package app.thunk2;

import com.braze.dispatch.h;
import com.braze.events.IEventSubscriber;
import com.braze.events.internal.c0;
import com.braze.events.internal.p;
import com.braze.events.internal.y;
import com.braze.managers.m;
import com.braze.managers.t0_2;

/**
 * Selector-guarded IEventSubscriber adapter.
 *
 * Usage: new EventTriggerAdapter(target, selector)
 */
public final class EventTriggerAdapter implements IEventSubscriber {

    public final Object target;
    public final int sel;

    public EventTriggerAdapter(Object target, int selector) {
        this.sel = selector;
        this.target = target;
    }

    @Override
    public void trigger(Object event) {
        // Both target and event are cast in each branch, so a mismatched selector throws
        // ClassCastException when an event arrives, not at construction.
        switch (sel) {
            case 0: h.a((h) target, (com.braze.events.internal.dispatchmanager.c_2) event); break;
            case 1: m.a((m) target, (y) event); break;
            case 2: t0_2.a((t0_2) target, (p) event); break;
            default: com.braze.triggers.managers.f.a((com.braze.triggers.managers.f) target, (c0) event); break;
        }
    }
}
