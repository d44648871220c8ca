/*
 * Stores one dispatcher and, on invoke, passes it to one of four static dispatch f methods chosen
 * by the selector, returning the result. Any selector outside 0 to 2 falls through to b.
 */
package app.thunk2;

import kotlin.jvm.functions.Function0;

/**
 * Selector-guarded thunk for dispatcher operations.
 *
 * Constructor: new ManagerThunk(dispatcher, selector)
 */
public final class ManagerThunk implements Function0<Object> {

    public final com.braze.dispatch.f dispatcher;
    public final int sel;

    public ManagerThunk(com.braze.dispatch.f dispatcher, int selector) {
        this.sel = selector;
        this.dispatcher = dispatcher;
    }

    @Override
    public Object invoke() {
        switch (sel) {
            case 0: return com.braze.dispatch.f.a(dispatcher);
            case 1: return com.braze.dispatch.f.c(dispatcher);
            case 2: return com.braze.dispatch.f.d(dispatcher);
            default: return com.braze.dispatch.f.b(dispatcher);
        }
    }
}
