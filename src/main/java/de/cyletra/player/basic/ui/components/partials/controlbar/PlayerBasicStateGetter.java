/*
 * A zero-argument getter over a PlayerBasicUiState. Kind 0 returns the control bar option buttons,
 * and any other kind returns the fullscreen flag boxed as a Boolean.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar;

import de.cyletra.player.basic.ui.data.PlayerBasicUiState;

import kotlin.jvm.functions.Function0;

public final class PlayerBasicStateGetter implements Function0 {
    public final int kind;
    public final PlayerBasicUiState uiState;

    public PlayerBasicStateGetter(PlayerBasicUiState playerBasicUiState, int kind) {
        this.kind = kind;
        this.uiState = playerBasicUiState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The state is read when the getter is invoked, so each call reports what the captured
        // state object holds at that moment.
        switch (this.kind) {
            case 0:
                return this.uiState.getControlBarOptionButtons();
            default:
                return Boolean.valueOf(this.uiState.isFullscreen());
        }
    }
}
