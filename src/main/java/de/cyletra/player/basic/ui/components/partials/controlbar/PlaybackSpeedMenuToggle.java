package de.cyletra.player.basic.ui.components.partials.controlbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 shows the playback speed menu and any other kind hides it. The optional callback runs
 * only after the menu call.
 */
public final class PlaybackSpeedMenuToggle implements Function0 {
    public final PlaybackSpeedActions actions;
    public final Function0 callback;
    public final int kind;

    public PlaybackSpeedMenuToggle(PlaybackSpeedActions playbackSpeedActions, Function0 function0, int kind) {
        this.kind = kind;
        this.actions = playbackSpeedActions;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.actions.showPlaybackSpeedMenu();
                Function0 showCallback = this.callback;
                // A null callback is allowed; only the menu action then runs.
                if (showCallback != null) {
                    showCallback.invoke();
                }
                return Unit.INSTANCE;
            default:
                this.actions.hidePlaybackSpeedMenu();
                Function0 hideCallback = this.callback;
                if (hideCallback != null) {
                    hideCallback.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
