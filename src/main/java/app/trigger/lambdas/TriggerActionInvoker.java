/*
 * Wraps a c_2 value as a no-argument Function0 whose invoke runs one of two static c_2 methods on
 * it and returns that method's result.
 */
package app.trigger.lambdas;

import com.braze.triggers.actions.c_2;

import kotlin.jvm.functions.Function0;

/**
 * Invoker delegating call to [c_2]
 */
public final class TriggerActionInvoker implements Function0 {
    public final int kind;
    public final c_2 action;

    public TriggerActionInvoker(c_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object invoke() {
        // Kind 0 selects a; any other value, negatives included, selects b.
        switch (kind) {
            case 0:
                return c_2.a(action);
            default:
                return c_2.b(action);
        }
    }
}
