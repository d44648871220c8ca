/*
 * Maps three audio controls onto one Function0: kind 0 seeks backward, kind 1 seeks forward and
 * every other kind toggles play and pause on the captured view model.
 */
package de.cyletra.player.basic.ui.components.content;

import de.cyletra.player.basic.ui.viewmodels.PlayerBasicAudioUIViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioControlsAction implements Function0 {
    public final int kind;
    public final PlayerBasicAudioUIViewModel viewModel;

    public AudioControlsAction(PlayerBasicAudioUIViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.viewModel.onSeekBackward();
                return Unit.INSTANCE;
            }
            case 1: {
                this.viewModel.onSeekForward();
                return Unit.INSTANCE;
            }
            // Any kind outside 0 and 1, negative ones included, lands here, so an unexpected kind
            // toggles playback.
            default: {
                this.viewModel.togglePlayPause();
                return Unit.INSTANCE;
            }
        }
    }
}
