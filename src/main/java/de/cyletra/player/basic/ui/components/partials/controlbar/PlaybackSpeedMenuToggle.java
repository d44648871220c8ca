/*
 * A callback that shows the playback speed menu (kind 0) or hides it (any other kind) through the
 * given actions, then runs an optional follow-up callback.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaybackSpeedMenuToggle implements Function0 {
    public final PlaybackSpeedActions actions;
    public final Function0 callback;
    public final int kind;

    public PlaybackSpeedMenuToggle(PlaybackSpeedActions actions, Function0 callback, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.actions.showPlaybackSpeedMenu();
                // The follow-up may be null and is then skipped. When present, it runs only after
                // the show call has returned.
                if (this.callback != null) {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
            default:
                this.actions.hidePlaybackSpeedMenu();
                // The same null check applies when hiding: the follow-up runs after
                // hidePlaybackSpeedMenu returns.
                if (this.callback != null) {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
