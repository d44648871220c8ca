/*
 * Defers one of two static calls on g, each given the stored g target and long value. Kind 0
 * selects g.a, every other kind selects g.b, and invoke() returns the call's result unchanged.
 */
package app.eldania.framework;

import com.braze.requests.framework.g;

import kotlin.jvm.functions.Function0;

public final class SchedulerThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final long longValue;
    public final g target;

    public SchedulerThunk(g target, long longValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.longValue = longValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return g.a(this.target, this.longValue);
            default:
                return g.b(this.target, this.longValue);
        }
    }
}
