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

/**
 * Re-invokes PlayerBasicVideoContentUI with all twelve captured arguments and two changed-flag
 * words.
 */
public final class PlayerBasicVideoUIComposable implements Function2 {
    public final UUID playerId;
    public final Modifier modifier;
    public final PlayerConfig config;
    public final List positions;
    public final PlayerPlayoutConfig playoutConfig;
    public final PosterImage posterImage;
    public final boolean showPoster;
    public final Function2 content;
    public final Function1 onEvent;
    public final Function0 onBack;
    public final Function1 onFullscreenChange;
    public final Function1 onError;
    public final int changed;
    public final int changed1;

    public PlayerBasicVideoUIComposable(UUID playerId, Modifier modifier, PlayerConfig config, List positions, PlayerPlayoutConfig playoutConfig, PosterImage posterImage, boolean showPoster, Function2 content, Function1 onEvent, Function0 onBack, Function1 onFullscreenChange, Function1 onError, int changed, int changed1) {
        this.playerId = playerId;
        this.modifier = modifier;
        this.config = config;
        this.positions = positions;
        this.playoutConfig = playoutConfig;
        this.posterImage = posterImage;
        this.showPoster = showPoster;
        this.content = content;
        this.onEvent = onEvent;
        this.onBack = onBack;
        this.onFullscreenChange = onFullscreenChange;
        this.onError = onError;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only the first flag word gets the low bit set. The second is passed through
        // updateChangedFlags unchanged.
        // Argument order must match PlayerBasicVideoContentUI exactly, because several parameters
        // share the Function1 type.
        PlayerBasicVideoUIKt.PlayerBasicVideoContentUI(this.playerId, this.modifier, this.config, this.positions, this.playoutConfig, this.posterImage, this.showPoster, this.content, this.onEvent, this.onBack, this.onFullscreenChange, this.onError, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }

}
