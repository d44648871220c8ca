/*
 * Captures two long values, stored as startTime and endTime in constructor order. On invoke() it
 * passes them in that same order to Braze.c0 for selector 0, or to a trigger manager's a()
 * otherwise. Nothing checks how the two values relate to each other.
 */
package app.actions;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

/** Calls taking two timestamps; the selector picks which one invoke() makes. */
public final class BrazeTimedCalls implements Function0 {
    public final int selector;
    public final long endTime;
    public final long startTime;

    public BrazeTimedCalls(long j, long j2, int i) {
        this.selector = i;
        this.startTime = j;
        this.endTime = j2;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Braze.c0(this.startTime, this.endTime);
            default:
                return com.braze.triggers.managers.c_2.a(this.startTime, this.endTime);
        }
    }
}
