/*
 * Zero-argument action bound to a MainViewModel: variant 0 sends a TogglePauseResume event through
 * onEvent, and any other variant calls requestShowConsent.
 */
package de.obvovan.stern.ui;

import de.obvovan.stern.ui.state.MainScreenEvents;
import de.obvovan.stern.ui.state.MainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainScreenActionLambda implements Function0<Unit> {
    public final int variant;
    public final MainViewModel viewModel;

    public MainScreenActionLambda(MainViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.onEvent(MainScreenEvents.TogglePauseResume.INSTANCE);
                return Unit.INSTANCE;
            default:
                // Every variant other than 0 ends up here, so both 1 and 5 request the consent
                // display.
                this.viewModel.requestShowConsent();
                return Unit.INSTANCE;
        }
    }
}
