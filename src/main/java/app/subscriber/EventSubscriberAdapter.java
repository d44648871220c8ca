/*
 * Adapts one target object to IEventSubscriber so that a single class can serve as many different
 * event listeners. The selector set at construction decides, on each trigger call, which event
 * type the incoming object is cast to, and so which overload of the static a method runs. Nothing
 * is returned, so that overload's effect is the whole outcome.
 */
package app.subscriber;

import com.braze.events.IEventSubscriber;
import com.braze.events.internal.a0_2;
import com.braze.events.internal.e0;
import com.braze.events.internal.f;
import com.braze.events.internal.f0_2;
import com.braze.events.internal.g;
import com.braze.events.internal.g0;
import com.braze.events.internal.h0_2;
import com.braze.events.internal.i_2;
import com.braze.events.internal.l;
import com.braze.events.internal.m;
import com.braze.events.internal.n_2;
import com.braze.events.internal.w;
import com.braze.events.internal.y;
import com.braze.events.internal.z;

/**
 * Selector-guarded IEventSubscriber adapter.
 *
 * Usage: new EventSubscriberAdapter(target, selector)
 */
public final class EventSubscriberAdapter implements IEventSubscriber {

    public final com.braze.events.a_2 target;
    public final int sel;

    public EventSubscriberAdapter(com.braze.events.a_2 target, int selector) {
        this.sel = selector;
        this.target = target;
    }

    @Override
    public void trigger(Object event) {
        // Each branch casts before calling, so an event whose runtime type does not match the
        // selector throws ClassCastException here instead of reaching the handler.
        switch (sel) {
            case 0: com.braze.events.a_2.a(target, (com.braze.events.internal.d) event); break;
            case 1: com.braze.events.a_2.a(target, (com.braze.events.internal.e) event); break;
            case 2: com.braze.events.a_2.a(target, (z) event); break;
            case 3: com.braze.events.a_2.a(target, (h0_2) event); break;
            case 4: com.braze.events.a_2.a(target, (g0) event); break;
            case 5: com.braze.events.a_2.a(target, (com.braze.events.internal.a_2) event); break;
            case 6: com.braze.events.a_2.a(target, (i_2) event); break;
            case 7: com.braze.events.a_2.a(target, (g) event); break;
            // Selector 8 is the only branch with a three-argument call: the event is cast to
            // Throwable and passed third, with null in the middle slot.
            case 8: { Throwable e1 = (Throwable) event; com.braze.events.a_2.a(target, null, e1); break; }
            case 9: com.braze.events.a_2.a(target, (a0_2) event); break;
            case 10: com.braze.events.a_2.a(target, (n_2) event); break;
            case 11: com.braze.events.a_2.a(target, (f0_2) event); break;
            case 12: com.braze.events.a_2.a(target, (l) event); break;
            case 13: com.braze.events.a_2.a(target, (e0) event); break;
            case 14: com.braze.events.a_2.a(target, (y) event); break;
            case 15: com.braze.events.a_2.a(target, (m) event); break;
            case 16: com.braze.events.a_2.a(target, (w) event); break;
            case 17: com.braze.events.a_2.a(target, (com.braze.exceptions.b) event); break;
            // Selector 18 and every unmatched value cast the event to f.
            default: com.braze.events.a_2.a(target, (f) event); break;
        }
    }
}
