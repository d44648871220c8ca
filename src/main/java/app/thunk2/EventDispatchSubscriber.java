/*
 * Listens for events and passes each one, together with the stored dispatcher, to one of two
 * static a overloads on dispatch f. The selector chooses the overload by deciding which type the
 * event is cast to.
 */
package app.thunk2;

import com.braze.events.IEventSubscriber;
import com.braze.events.internal.a0_2;
import com.braze.events.internal.b0_2;

/**
 * Selector-guarded subscriber that forwards events to the dispatcher.
 */
public final class EventDispatchSubscriber implements IEventSubscriber {

    public final int sel;
    public final com.braze.dispatch.f dispatcher;

    public EventDispatchSubscriber(com.braze.dispatch.f dispatcher, int selector) {
        this.sel = selector;
        this.dispatcher = dispatcher;
    }

    @Override
    public void trigger(Object event) {
        switch (sel) {
            case 0: com.braze.dispatch.f.a(dispatcher, (b0_2) event); break;
            // Any selector other than 0 lands here.
            default: com.braze.dispatch.f.a(dispatcher, (a0_2) event); break;
        }
    }
}
