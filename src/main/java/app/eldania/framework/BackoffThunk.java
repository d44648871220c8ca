/*
 * Defers one of four static calls on b, each given the stored target and long value. Kind, set at
 * construction, picks which call invoke() makes, and that call's result is returned as is.
 */
package app.eldania.framework;

import com.braze.requests.framework.b;

import kotlin.jvm.functions.Function0;

public final class BackoffThunk implements Function0 {
    // Selects which call invoke() makes.
    public final int kind;
    public final long longValue;
    public final b target;

    public BackoffThunk(b target, long longValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.longValue = longValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return b.b(this.target, this.longValue);
            case 1:
                return b.d(this.target, this.longValue);
            case 2:
                return b.c(this.target, this.longValue);
            default:
                // Kind 3 and any value outside 0 to 2 end up here.
                return b.a(this.target, this.longValue);
        }
    }
}
