package app.subscriber;

import kotlin.jvm.functions.Function0;

/**
 * Selector-guarded thunk for lambdas that capture a class and an event manager.
 *
 * Usage: new ClassEventThunk(clazz, eventTarget, selector)
 */
public final class ClassEventThunk implements Function0<Object> {

    public final Class clazz;
    public final com.braze.events.d eventTarget;
    public final int sel;

    public ClassEventThunk(Class clazz, com.braze.events.d eventTarget, int selector) {
        this.sel = selector;
        this.clazz = clazz;
        this.eventTarget = eventTarget;
    }

    @Override
    public Object invoke() {
        // This is the same two-way dispatch as the class-and-object thunk. Here the second
        // argument is declared as d, so overload choice uses that type.
        switch (sel) {
            case 0: return com.braze.events.d.a(this.clazz, this.eventTarget);
            default: return com.braze.events.d.b(this.clazz, this.eventTarget);
        }
    }
}
