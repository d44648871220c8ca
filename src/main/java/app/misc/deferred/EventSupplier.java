/*
 * Each invoke() feeds the stored o_2 event to one static method, b0_2.a for index 0 and g.a for
 * every other index, and returns that result.
 */
package app.misc.deferred;

import com.braze.managers.b0_2;

import kotlin.jvm.functions.Function0;

public final class EventSupplier implements Function0 {
    // Selects which call invoke() makes.
    public final int caseIndex;
    public final com.braze.events.internal.o_2 event;

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return b0_2.a(event);
            default:
                return com.braze.requests.framework.g.a(event);
        }
    }

    /**
     * Takes the event first and the index second.
     */
    public EventSupplier(com.braze.events.internal.o_2 event, int i) {
        this.caseIndex = i;
        this.event = event;
    }
}
