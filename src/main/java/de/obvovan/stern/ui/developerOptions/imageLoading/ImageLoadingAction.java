/*
 * Wraps a no-argument action and a Compose MutableState into one Function0, with switching_field
 * choosing the behaviour when the object is built. invoke() can run the action and then set the
 * state to true (0) or to false (1). It can run the action only while the state is false (2). Any
 * other value throttles the action using a timestamp kept in the state.
 */
package de.obvovan.stern.ui.developerOptions.imageLoading;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class ImageLoadingAction implements Function0 {
    public final int switching_field;
    public final Function0 action;
    public final MutableState state;

    public ImageLoadingAction(Function0 function0, MutableState mutableState, int i) {
        this.switching_field = i;
        this.action = function0;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function0 function0 = this.action;
        MutableState mutableState = this.state;
        switch (this.switching_field) {
            case 0:
                function0.invoke();
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                function0.invoke();
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Here the state must hold a Boolean. When it is false, the action runs and the state
            // is left unchanged. When it is true, the action is skipped and the state becomes
            // false, so the next call runs the action.
            case 2:
                boolean booleanValue = ((Boolean) mutableState.getValue()).booleanValue();
                if (!booleanValue) {
                    function0.invoke();
                    return Unit.INSTANCE;
                }
                mutableState.setValue(Boolean.valueOf(!booleanValue));
                return Unit.INSTANCE;
            default:
                // Only runs the action if more than 300 ms passed since the last accepted run
                Duration.Companion companion = Duration.Companion;
                long currentTimeMillis = DurationKt.toDuration(System.currentTimeMillis(), DurationUnit.MILLISECONDS);
                // Here the state holds a boxed Duration of the last accepted wall-clock time. The
                // comparison is strict: after a run at 1000 ms, a call at 1300 ms is ignored,
                // while a call at 1301 ms runs the action and stores 1301.
                if (Duration.compareTo_LRDsOJo_2(Duration.minus_LRDsOJo(currentTimeMillis, ((Duration) mutableState.getValue()).unbox_impl()), DurationKt.toDuration(300, DurationUnit.MILLISECONDS)) > 0) {
                    mutableState.setValue(Duration.box_impl(currentTimeMillis));
                    function0.invoke();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
