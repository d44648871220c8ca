/*
 * Sticky player callback that first reports an event to the main view model and then runs a
 * follow-up action. Kind 0 sends TrackMinimizeStickyPlayer, and every other kind sends
 * CloseStickyPlayer.
 */
package de.obvovan.stern.ui.opulentaudioplayer;

import de.obvovan.stern.ui.state.MainScreenEvents;
import de.obvovan.stern.ui.state.MainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StickyPlayerEventCallback implements Function0 {
    public final MainViewModel viewModel;
    public final Function0 action;
    public final int kind;

    public StickyPlayerEventCallback(MainViewModel viewModel, Function0 action, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // onEvent is called before the action, in both branches.
                viewModel.onEvent(MainScreenEvents.TrackMinimizeStickyPlayer.INSTANCE);
                action.invoke();
                return Unit.INSTANCE;
            default:
                viewModel.onEvent(MainScreenEvents.CloseStickyPlayer.INSTANCE);
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
