/*
 * Defers one of four static calls on a stored action until invoke, choosing the call by the kind
 * number fixed at construction and returning that call's result as is.
 */
package app.braze.triggers;

import com.braze.triggers.actions.g;
import com.braze.triggers.managers.f;
import com.braze.triggers.managers.h;

import kotlin.jvm.functions.Function0;

public final class BrazeTriggerActionLambda implements Function0 {
    public final g action;
    public final int kind;

    public BrazeTriggerActionLambda(g action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return f.a(this.action);
            case 1:
                // Kind 1 needs an action of the a_2 subtype; any other action here throws
                // ClassCastException.
                return h.a((com.braze.triggers.actions.a_2) this.action);
            case 2:
                return h.b(this.action);
            // Any kind other than 0, 1 or 2, negatives included, lands here.
            default:
                return h.c(this.action);
        }
    }
}
