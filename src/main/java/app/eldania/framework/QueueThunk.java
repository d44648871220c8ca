/*
 * Defers one of six static calls that each take the stored h target and a long. Kind picks the
 * call when invoke() runs, and the result is returned unchanged.
 */
package app.eldania.framework;

import com.braze.requests.framework.b;
import com.braze.requests.framework.e;
import com.braze.requests.framework.g;
import com.braze.requests.framework.h;
import com.braze.requests.framework.queue.i_2;

import kotlin.jvm.functions.Function0;

public final class QueueThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final long longValue;
    public final h target;

    public QueueThunk(h target, long longValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.longValue = longValue;
    }

    /**
     * Fixes kind at 2, matching g.b, whose parameters put the long first. The three-argument
     * constructor can also select kind 2 directly.
     */
    public QueueThunk(long longValue, h target) {
        this.kind = 2;
        this.longValue = longValue;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return b.a(this.target, this.longValue);
            case 1:
                return e.a(this.target, this.longValue);
            case 2:
                return g.b(this.longValue, this.target);
            case 3:
                return h.a(this.target, this.longValue);
            case 4:
                return i_2.b(this.target, this.longValue);
            // Kind 5 and any value outside 0 to 4 end up here.
            default:
                return i_2.c(this.target, this.longValue);
        }
    }
}
