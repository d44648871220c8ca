/*
 * Computes a Boolean from an enabling State and a ScrollState, and the State must be true for the
 * result to be true. Kinds 0 and 2 test whether the position is above 0. Kinds 1 and 3, and any
 * other value, test whether it is short of the maximum.
 */
package de.obvovan.stern.ui.teasers.gallery;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

/** Tells whether the scroll state can still move toward its start (even ids) or its end (odd ids). */
public final class ScrollEdgeChecker implements Function0 {
    public final int classId;
    public final ScrollState scrollState;
    public final State<Boolean> enabledState;

    public ScrollEdgeChecker(ScrollState scrollState, State state, int kind) {
        this.classId = kind;
        this.scrollState = scrollState;
        this.enabledState = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.classId;
        ScrollState scrollState = this.scrollState;
        State<Boolean> state = this.enabledState;
        switch (kind) {
            case 0:
                // The start test is false at position 0 even when enabled.
                return state.getValue().booleanValue() && scrollState.getValue() > 0;
            case 1:
                // The end test stops one short of the maximum. With a maximum of 300, positions up
                // to 298 give true, while 299 and 300 give false; with a maximum of 0 it is always
                // false.
                return state.getValue().booleanValue() && scrollState.getValue() < scrollState.getMaxValue() - 1;
            case 2:
                return state.getValue().booleanValue() && scrollState.getValue() > 0;
            default:
                return state.getValue().booleanValue() && scrollState.getValue() < scrollState.getMaxValue() - 1;
        }
    }
}
