/*
 * Derives a value from a Compose State each time it is called, so the result always reflects the
 * state's current value. The id decides whether that value is wrapped in new interval content,
 * cast to RippleAlpha, searched for one control-bar button, or returned as a Boolean.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.material.ripple.RippleAlpha;
import androidx.compose.runtime.State;

import com.google.common.collect.ImmutableList;

import de.cyletra.player.basic.ui.data.ControlBarOptionButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Supplier that reads derivedState on every call. Ids 0 to 2 wrap the content lambda, ids 4 to 7
 * test the button list, and any id above 7 returns the Boolean.
 */
public final class StateValueSupplier implements Function0 {
    public final int classId;
    public final State derivedState;

    public StateValueSupplier(State state, int classId) {
        this.classId = classId;
        this.derivedState = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        State state = this.derivedState;
        switch (this.classId) {
            // Each call builds a new interval-content object around whatever Function1 the state
            // holds at that moment.
            case 0:
                return new LazyListIntervalContent((Function1) state.getValue());
            case 1:
                return new LazyGridIntervalContent((Function1) state.getValue());
            case 2:
                return new LazyStaggeredGridIntervalContent((Function1) state.getValue());
            case 3:
                // Id 3 returns the RippleAlpha as it is, with only a cast.
                return (RippleAlpha) state.getValue();
            case 4:
                // Ids 4 to 7 differ only in which button singleton contains looks for in the
                // current list.
                return Boolean.valueOf(((ImmutableList) state.getValue()).contains(ControlBarOptionButton.Share.INSTANCE));
            case 5:
                return Boolean.valueOf(((ImmutableList) state.getValue()).contains(ControlBarOptionButton.Subtitles.INSTANCE));
            case 6:
                return Boolean.valueOf(((ImmutableList) state.getValue()).contains(ControlBarOptionButton.PlaybackSpeed.INSTANCE));
            case 7:
                return Boolean.valueOf(((ImmutableList) state.getValue()).contains(ControlBarOptionButton.Fullscreen.INSTANCE));
            default:
                Boolean bool = (Boolean) state.getValue();
                // getClass on null throws NullPointerException, so a null state value fails here
                // instead of being returned. Negative ids also reach this branch.
                bool.getClass();
                return bool;
        }
    }
}
