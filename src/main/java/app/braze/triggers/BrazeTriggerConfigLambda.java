/*
 * Captures a trigger id and a config and, on invoke, passes both to one of two static calls chosen
 * by kind, returning that call's result.
 */
package app.braze.triggers;

import com.braze.triggers.managers.h;

import kotlin.jvm.functions.Function0;

public final class BrazeTriggerConfigLambda implements Function0 {
    public final com.braze.triggers.config.a_2 config;
    public final int kind;
    public final long triggerId;

    public BrazeTriggerConfigLambda(long triggerId, com.braze.triggers.config.a_2 config, int kind) {
        this.kind = kind;
        this.triggerId = triggerId;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return h.b(this.triggerId, this.config);
            // Every kind except 0 takes this branch, so only 0 selects the other call.
            default:
                return h.a(this.triggerId, this.config);
        }
    }
}
