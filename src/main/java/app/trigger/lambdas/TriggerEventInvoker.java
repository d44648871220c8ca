/*
 * Wraps an object of type b as a no-argument Function0 whose invoke passes it to one of five
 * static methods on c_2 or f, picked by the stored kind, and returns that method's result.
 */
package app.trigger.lambdas;

import com.braze.triggers.actions.c_2;
import com.braze.triggers.managers.f;

import kotlin.jvm.functions.Function0;

/**
 * Invoker delegating calls with a [com.braze.triggers.events.b] to [c_2] or [f]
 */
public final class TriggerEventInvoker implements Function0 {
    public final int kind;
    public final com.braze.triggers.events.b event;

    public TriggerEventInvoker(com.braze.triggers.events.b event, int kind) {
        this.kind = kind;
        this.event = event;
    }

    @Override
    public Object invoke() {
        // Kinds 0 to 3 map to fixed targets; any other value, such as 7 or -1, goes to f.c.
        switch (kind) {
            case 0:
                return c_2.c(event);
            case 1:
                return c_2.d(event);
            case 2:
                return f.e(event);
            case 3:
                return f.b(event);
            default:
                return f.c(event);
        }
    }
}
