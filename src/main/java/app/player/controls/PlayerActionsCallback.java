/*
 * Wraps calls on a PlayerActions object behind Function0, with the integer variant selecting the
 * behaviour. Variants 0, 4, 8, 9, 10, 11 and 12 each call one PlayerActions method and return
 * Unit. Variants 1, 2, 5, 6, 13, 14 and any unlisted value instead return a new callback or
 * PlayerActionHandler bound to the same actions, so invoking them only builds a handler.
 */
package app.player.controls;

import de.cyletra.player.basic.ui.components.content.PlayerActionHandler;
import de.cyletra.player.basic.ui.data.PlayerActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerActionsCallback implements Function0 {
    public final int variant;
    public final PlayerActions actions;

    /**
     * The variant comes second. Any value from 15 upward, and any negative value, reaches the
     * default branch.
     */
    public PlayerActionsCallback(PlayerActions playerActions, int variant) {
        this.variant = variant;
        this.actions = playerActions;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variants 0 and 4 behave the same. Both play or pause.
                this.actions.onPlayPauseClicked();
                return Unit.INSTANCE;
            case 1:
                // Factory variants map to action variants as follows: 1 to 0, 2 to 4, 5 to 9, 6 to
                // 8, 13 to 11, 14 to 12, and any unlisted value to 10.
                return new PlayerActionsCallback(this.actions, 0);
            case 2:
                return new PlayerActionsCallback(this.actions, 4);
            case 3:
                // Variants 3 and 7 build a PlayerActionHandler, with 0 and 1 respectively, instead
                // of another callback of this class.
                return new PlayerActionHandler(this.actions, 0);
            case 4:
                this.actions.onPlayPauseClicked();
                return Unit.INSTANCE;
            case 5:
                return new PlayerActionsCallback(this.actions, 9);
            case 6:
                return new PlayerActionsCallback(this.actions, 8);
            case 7:
                return new PlayerActionHandler(this.actions, 1);
            case 8:
                this.actions.hideSubtitleMenu();
                return Unit.INSTANCE;
            case 9:
                this.actions.showSubtitleMenu();
                return Unit.INSTANCE;
            case 10:
                this.actions.onPlaybackSpeedDropDownClosed();
                return Unit.INSTANCE;
            case 11:
                this.actions.onPlaybackSpeedSelected();
                return Unit.INSTANCE;
            case 12:
                this.actions.onPlaybackSpeedDropDownOpened();
                return Unit.INSTANCE;
            case 13:
                return new PlayerActionsCallback(this.actions, 11);
            case 14:
                return new PlayerActionsCallback(this.actions, 12);
            default:
                // Invoking the returned callback closes the playback speed dropdown through
                // variant 10.
                return new PlayerActionsCallback(this.actions, 10);
        }
    }
}
