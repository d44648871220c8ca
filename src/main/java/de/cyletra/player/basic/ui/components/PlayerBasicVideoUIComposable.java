/*
 * Holds every argument of one PlayerBasicVideoContentUI call and replays it with the given
 * Composer when Compose invokes this two-argument lambda to recompose that call's scope. The
 * incoming changed argument is ignored; both flag words come from the captured values.
 */
package de.cyletra.player.basic.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.cyletra.player.basic.ui.data.PlayerPlayoutConfig;
import de.cyletra.player.basic.ui.data.PosterImage;
import de.cyletra.player.core.model.playerconfig.PlayerConfig;

import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerBasicVideoUIComposable implements Function2 {
    public final UUID instanceId;
    public final Modifier modifier;
    public final PlayerConfig playerConfig;
    public final List playlist;
    public final PlayerPlayoutConfig playoutConfig;
    public final PosterImage posterImage;
    public final boolean playWhenReady;
    public final Function2 onFullscreen;
    public final Function1 onViewReady;
    public final Function0 onError;
    public final Function1 onEvent;
    public final Function1 playlistProvider;
    /**
     * Two change-flag words are kept because Compose packs three bits per parameter, and twelve
     * value parameters need more bits than one int holds.
     */
    public final int changed;
    public final int changed1;

    /**
     * Fields are stored as given with no null checks, so whatever the caller captured is replayed
     * as is, including null callbacks.
     */
    public PlayerBasicVideoUIComposable(UUID instanceId, Modifier modifier, PlayerConfig playerConfig, List playlist, PlayerPlayoutConfig playoutConfig, PosterImage posterImage, boolean playWhenReady, Function2 onFullscreen, Function1 onViewReady, Function0 onError, Function1 onEvent, Function1 playlistProvider, int changed, int changed1) {
        this.instanceId = instanceId;
        this.modifier = modifier;
        this.playerConfig = playerConfig;
        this.playlist = playlist;
        this.playoutConfig = playoutConfig;
        this.posterImage = posterImage;
        this.playWhenReady = playWhenReady;
        this.onFullscreen = onFullscreen;
        this.onViewReady = onViewReady;
        this.onError = onError;
        this.onEvent = onEvent;
        this.playlistProvider = playlistProvider;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast expects Compose to pass its Composer as the first argument; anything else
        // throws ClassCastException.
        Composer composer = (Composer) composerArg;
        // Only the first flag word gets the low bit set. The second is passed through
        // updateChangedFlags unchanged.
        // Argument order must match PlayerBasicVideoContentUI exactly, because several parameters
        // share the Function1 type.
        PlayerBasicVideoUIKt.PlayerBasicVideoContentUI(this.instanceId, this.modifier, this.playerConfig, this.playlist, this.playoutConfig, this.posterImage, this.playWhenReady, this.onFullscreen, this.onViewReady, this.onError, this.onEvent, this.playlistProvider, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        // Unit is returned because the Function2 contract needs a value even though the composable
        // call produces none.
        return Unit.INSTANCE;
    }

}
