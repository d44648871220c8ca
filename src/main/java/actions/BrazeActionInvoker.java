/*
 * Wraps an action type and its step data as a no-argument Kotlin function, so a caller can put off
 * one of two static BrazeActionParser calls until invoke() runs. The int variant fixed at
 * construction decides which call is made.
 */
package actions;

import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.actions.brazeactions.steps.StepData;

import kotlin.jvm.functions.Function0;

public final class BrazeActionInvoker implements Function0 {
    public final int variant;
    public final BrazeActionParser.ActionType actionType;
    public final StepData stepData;

    public BrazeActionInvoker(BrazeActionParser.ActionType actionType, StepData stepData, int variant) {
        this.variant = variant;
        this.actionType = actionType;
        this.stepData = stepData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 selects c. Every other value, including negative ones, falls through to b, so
        // 0 is the only value treated specially.
        switch (variant) {
            case 0:
                return BrazeActionParser.c(actionType, stepData);
            default:
                return BrazeActionParser.b(actionType, stepData);
        }
    }
}
