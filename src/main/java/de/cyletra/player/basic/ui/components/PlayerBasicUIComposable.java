/*
 * Re-enters PlayerBasicUI with the captured fullscreen and autoplay flags when Compose calls this
 * lambda to recompose that scope.
 */
package de.cyletra.player.basic.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerBasicUIComposable implements Function2 {
    public final boolean isFullscreenPlayer;
    public final boolean autoPlay;
    public final int changed;
    public final int defaults;

    public PlayerBasicUIComposable(int changed, int defaults, boolean isFullscreenPlayer, boolean autoPlay) {
        this.isFullscreenPlayer = isFullscreenPlayer;
        this.autoPlay = autoPlay;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Bit 0 is ORed into the saved changed mask so the call is forced to run instead of being
        // skipped; the defaults mask passes unchanged and the incoming changed argument is
        // ignored.
        PlayerBasicUIKt.PlayerBasicUI(this.isFullscreenPlayer, this.autoPlay, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }

}
