/*
 * Holds a Throwable and a selector and, on invoke(), passes the Throwable to Braze.O for 0 or to
 * com.braze.managers.q.b otherwise. That b overload takes a Throwable and is separate from the
 * b(Activity) overload used by BrazeActivityCalls.
 */
package app.actions;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

/** Calls taking a Throwable; the selector picks which one invoke() makes. */
public final class BrazeThrowableCalls implements Function0 {
    public final int selector;
    public final Throwable throwable;

    public BrazeThrowableCalls(Throwable th, int i) {
        this.selector = i;
        this.throwable = th;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Braze.O(this.throwable);
            default:
                return com.braze.managers.q.b(this.throwable);
        }
    }
}
