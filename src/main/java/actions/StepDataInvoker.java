/*
 * Puts off a single static call on a StepData until invoke() runs, packaged as a Kotlin Function0.
 * The variant set at construction chooses among six targets in BrazeActionParser, the two
 * subscription step classes and StepData itself.
 */
package actions;

import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.actions.brazeactions.steps.SetEmailSubscriptionStep;
import com.braze.ui.actions.brazeactions.steps.SetPushNotificationSubscriptionStep;
import com.braze.ui.actions.brazeactions.steps.StepData;

import kotlin.jvm.functions.Function0;

public final class StepDataInvoker implements Function0 {
    public final int variant;
    public final StepData stepData;

    public StepDataInvoker(int variant, StepData stepData) {
        this.variant = variant;
        this.stepData = stepData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 0 to 4 each map to one call. Variant 5, and any value outside 0..4 such as -1
        // or 9, reaches StepData.d.
        switch (variant) {
            case 0:
                return BrazeActionParser.a(stepData);
            case 1:
                return SetEmailSubscriptionStep.b(stepData);
            case 2:
                return SetPushNotificationSubscriptionStep.a(stepData);
            case 3:
                return StepData.c(stepData);
            case 4:
                return StepData.a(stepData);
            default:
                return StepData.d(stepData);
        }
    }
}
