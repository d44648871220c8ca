/*
 * Pairs a step index with its StepData and puts off one of three static StepData calls, f, b or g,
 * until invoke() runs, as a Kotlin Function0.
 */
package steps;

import com.braze.ui.actions.brazeactions.steps.StepData;

import kotlin.jvm.functions.Function0;

public final class StepDataIndexInvoker implements Function0 {
    public final int variant;
    public final int stepIndex;
    public final StepData stepData;

    /**
     * The variant is the last constructor argument, though it is the first field assigned.
     */
    public StepDataIndexInvoker(int stepIndex, StepData stepData, int variant) {
        this.variant = variant;
        this.stepIndex = stepIndex;
        this.stepData = stepData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 picks f and variant 1 picks b. Variant 2 and any other value fall through to
        // g, always with the index and data unchanged.
        switch (variant) {
            case 0: {
                int index = stepIndex;
                StepData data = this.stepData;
                return StepData.f(index, data);
            }
            case 1: {
                int index = stepIndex;
                StepData data = this.stepData;
                return StepData.b(index, data);
            }
            default: {
                int index = stepIndex;
                StepData data = this.stepData;
                return StepData.g(index, data);
            }
        }
    }
}
