/*
 * Wraps one captured String and a selector so that a single Function0 class can stand in for many
 * different one-argument callbacks. The selector is fixed at construction, and invoke uses it to
 * pick which static helper receives the String; that helper's return value is handed back
 * unchanged. Neither field changes after construction, so repeated invoke calls on one instance
 * always reach the same helper.
 */
package app.config;

import com.braze.enums.Gender;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.images.g;
import com.braze.managers.b0_2;
import com.braze.managers.f;
import com.braze.managers.f0_2;
import com.braze.managers.g0;
import com.braze.managers.i_2;
import com.braze.managers.m;
import com.braze.managers.q;
import com.braze.managers.q0;
import com.braze.managers.t0_2;

import kotlin.jvm.functions.Function0;

/**
 * Selector-guarded thunk for lambdas that capture a single String.
 *
 * Usage: new StringArgThunk(argument, selector)
 */
public final class StringArgThunk implements Function0<Object> {

    /**
     * Passed as-is to whichever helper the selector picks; no null check is made here.
     */
    public final String arg;
    public final int sel;

    /**
     * Any int is accepted: values outside 0 to 28 are not rejected but fall through to the default
     * branch.
     */
    public StringArgThunk(String argument, int selector) {
        this.sel = selector;
        this.arg = argument;
    }

    @Override
    public Object invoke() {
        switch (sel) {
            case 0: return ((Gender.Companion) null).a(arg);
            // Selectors 1 to 9 all go to DefaultBrazeImageLoader, each to a different static
            // method; for example sel 4 calls k(arg) and sel 9 calls p(arg).
            case 1: return DefaultBrazeImageLoader.m(arg);
            case 2: return DefaultBrazeImageLoader.e(arg);
            case 3: return DefaultBrazeImageLoader.a(arg);
            case 4: return DefaultBrazeImageLoader.k(arg);
            case 5: return DefaultBrazeImageLoader.f(arg);
            case 6: return DefaultBrazeImageLoader.h(arg);
            case 7: return DefaultBrazeImageLoader.i(arg);
            case 8: return DefaultBrazeImageLoader.j(arg);
            case 9: return DefaultBrazeImageLoader.p(arg);
            case 10: return g.a(arg);
            case 11: return b0_2.b(arg);
            case 12: return f.a(arg);
            case 13: return f0_2.e(arg);
            case 14: return f0_2.b(arg);
            case 15: return g0.b(arg);
            case 16: return g0.d(arg);
            case 17: return g0.a((Object) arg);
            case 18: return i_2.b(arg);
            case 19: return i_2.c(arg);
            case 20: return i_2.e(arg);
            case 21: return i_2.d(arg);
            case 22: return i_2.g(arg);
            case 23: return i_2.h(arg);
            case 24: return m.c(arg);
            case 25: return m.d(arg);
            case 26: return m.b(arg);
            case 27: return q.b(arg);
            case 28: return q0.b(arg);
            // Reached for selector 29 and for every unmatched value, so 30 or -1 also call
            // t0_2.b(arg).
            default: return t0_2.b(arg);
        }
    }
}
