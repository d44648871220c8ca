/*
 * Builds zero-argument callbacks over one player-actions object, a seeking flag and a position
 * holder, choosing the behaviour by an integer kind. Kind 1 returns a new instance of kind 2,
 * which gives callers a deferred seek. Kind 2 marks seeking, shows the controls and seeks to the
 * stored position. Kind 0 returns a MainViewModelNavigationHandler built from the same three
 * values with kind 13.
 */
package de.cyletra.player.basic.ui.components.content;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import lambdas.MainViewModelNavigationHandler;

import de.cyletra.player.basic.ui.data.PlayerActions;
import de.cyletra.player.basic.ui.data.SeekAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerSeekLambda implements Function0 {
    public final PlayerActions actions;
    public final int kind;
    public final MutableLongState positionState;
    public final MutableState seekingState;

    public PlayerSeekLambda(PlayerActions playerActions, MutableState mutableState, MutableLongState mutableLongState, int kind) {
        this.kind = kind;
        this.actions = playerActions;
        this.seekingState = mutableState;
        this.positionState = mutableLongState;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1 runs the seek, so every value outside those two ends up here.
        switch (this.kind) {
            case 0: {
                MutableState seekingState = this.seekingState;
                MutableLongState positionState = this.positionState;
                PlayerActions playerActions = this.actions;
                return new MainViewModelNavigationHandler(playerActions, seekingState, positionState, 13);
            }
            case 1: {
                MutableState seekingState = this.seekingState;
                MutableLongState positionState = this.positionState;
                PlayerActions playerActions = this.actions;
                return new PlayerSeekLambda(playerActions, seekingState, positionState, 2);
            }
            default: {
                // The flag is set before the seek is requested, so it is already true when onSeek
                // runs.
                this.seekingState.setValue(Boolean.TRUE);
                PlayerActions playerActions = this.actions;
                playerActions.showControls(true);
                // The position is read when the callback runs, not when it is built. For example,
                // a holder set to 42000 after construction sends SeekAction.ToPosition(42000).
                long longValue = this.positionState.getLongValue();
                playerActions.onSeek(new SeekAction.ToPosition(longValue));
                return Unit.INSTANCE;
            }
        }
    }
}
