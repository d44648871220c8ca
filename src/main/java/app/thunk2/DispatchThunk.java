/*
 * Holds only a selector and, on invoke, calls one of 30 argument-free static methods and returns
 * its result. Selectors 0 to 10 go to classes in the dispatch package, 11 goes to
 * GDPRPurposeGrants, and 12 onward go to the events a_2 class.
 */
package app.thunk2;

import com.braze.dispatch.h;
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants;

import kotlin.jvm.functions.Function0;

/**
 * Selector-guarded thunk for no-argument calls.
 *
 * Usage: new DispatchThunk(selector)
 */
public final class DispatchThunk implements Function0<Object> {

    /**
     * The sole state; it never changes, so each instance always makes the same call.
     */
    public final int sel;

    public DispatchThunk(int selector) {
        this.sel = selector;
    }

    @Override
    public Object invoke() {
        // Selectors 0 to 5 all target static methods of dispatch f, and 7 to 10 target h in the
        // order d, c, b, a.
        switch (sel) {
            case 0: return com.braze.dispatch.f.a();
            case 1: return com.braze.dispatch.f.j();
            case 2: return com.braze.dispatch.f.d();
            case 3: return com.braze.dispatch.f.e();
            case 4: return com.braze.dispatch.f.g();
            case 5: return com.braze.dispatch.f.h();
            case 6: return com.braze.dispatch.g.a();
            case 7: return h.d();
            case 8: return h.c();
            case 9: return h.b();
            case 10: return h.a();
            case 11: return GDPRPurposeGrants.a();
            case 12: return com.braze.events.a_2.b();
            case 13: return com.braze.events.a_2.n();
            case 14: return com.braze.events.a_2.a();
            case 15: return com.braze.events.a_2.d0();
            case 16: return com.braze.events.a_2.M();
            case 17: return com.braze.events.a_2.N();
            case 18: return com.braze.events.a_2.u();
            case 19: return com.braze.events.a_2.m();
            case 20: return com.braze.events.a_2.b0();
            case 21: return com.braze.events.a_2.f();
            case 22: return com.braze.events.a_2.g();
            case 23: return com.braze.events.a_2.h();
            case 24: return com.braze.events.a_2.i();
            case 25: return com.braze.events.a_2.j();
            case 26: return com.braze.events.a_2.k();
            case 27: return com.braze.events.a_2.l();
            case 28: return com.braze.events.a_2.S();
            // Selector 29 and every other unmatched value call T().
            default: return com.braze.events.a_2.T();
        }
    }
}
