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

    public PlayerBasicVideoUIComposable(UUID uUID, Modifier modifier, PlayerConfig playerConfig, List list, PlayerPlayoutConfig playerPlayoutConfig, PosterImage posterImage, boolean bl, Function2 function2, Function1 function1, Function0 function0, Function1 function12, Function1 function13, int n, int n2) {
        this.playerId = uUID;
        this.modifier = modifier;
        this.config = playerConfig;
        this.positions = list;
        this.playoutConfig = playerPlayoutConfig;
        this.posterImage = posterImage;
        this.showPoster = bl;
        this.content = function2;
        this.onEvent = function1;
        this.onBack = function0;
        this.onFullscreenChange = function12;
        this.onError = function13;
        this.changed = n;
        this.changed1 = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        ((Integer) object2).getClass();
        // Only the first flag word gets the low bit set. The second is passed through
        // updateChangedFlags unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        Function1 onFullscreenChange = this.onFullscreenChange;
        Function1 onError = this.onError;
        // Argument order must match PlayerBasicVideoContentUI exactly, because several parameters
        // share the Function1 type.
        PlayerBasicVideoUIKt.PlayerBasicVideoContentUI(this.playerId, this.modifier, this.config, this.positions, this.playoutConfig, this.posterImage, this.showPoster, this.content, this.onEvent, this.onBack, onFullscreenChange, onError, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }

}
