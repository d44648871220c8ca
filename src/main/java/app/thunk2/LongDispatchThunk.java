/*
 * Captures a long and a dispatcher and, on invoke, passes both (long first) to one of two static
 * dispatch f methods chosen by the selector, returning the result.
 */
package app.thunk2;

import kotlin.jvm.functions.Function0;

/**
 * Selector-guarded thunk for dispatcher calls taking a long value.
 */
public final class LongDispatchThunk implements Function0<Object> {

    public final int sel;
    public final long value;
    public final com.braze.dispatch.f dispatcher;

    public LongDispatchThunk(long value, com.braze.dispatch.f dispatcher, int selector) {
        this.sel = selector;
        this.value = value;
        this.dispatcher = dispatcher;
    }

    @Override
    public Object invoke() {
        switch (sel) {
            case 0:
                return com.braze.dispatch.f.a(value, dispatcher);
            // Every selector except 0 uses b.
            default:
                return com.braze.dispatch.f.b(value, dispatcher);
        }
    }
}
