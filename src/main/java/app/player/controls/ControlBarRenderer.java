/*
 * Repeats one of three control-bar composables that share a signature of state, actions, composer
 * and changed. The variant selects which one runs. Invoke reads only the composer argument, and it
 * forwards the stored changed value ORed with 1 through updateChangedFlags.
 */
package app.player.controls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.cyletra.player.basic.ui.components.partials.ControlBarKt;
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarSubtitleButtonKt;
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarVideoOptionButtonsKt;
import de.cyletra.player.basic.ui.data.PlayerActions;
import de.cyletra.player.basic.ui.data.PlayerBasicUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ControlBarRenderer implements Function2 {
    public final int variant;
    public final PlayerBasicUiState state;
    public final PlayerActions actions;
    public final int changed;

    /**
     * The variant is the last argument. 0 selects the default buttons, 1 the subtitle button, and
     * any other value the video option buttons.
     */
    public ControlBarRenderer(PlayerBasicUiState playerBasicUiState, PlayerActions playerActions, int changed, int variant) {
        this.variant = variant;
        this.state = playerBasicUiState;
        this.actions = playerActions;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.variant) {
            case 0:
                ControlBarKt.ControlBarDefaultButtons(this.state, this.actions, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ControlBarSubtitleButtonKt.ControlBarSubtitleButton(this.state, this.actions, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Catches every value other than 0 and 1, negatives included.
            default:
                ControlBarVideoOptionButtonsKt.ControlBarVideoOptionButtons(this.state, this.actions, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
