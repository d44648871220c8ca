/*
 * Restart lambda that replays PlayPauseButton_TN_CM5M with its captured playing flag, click
 * handler, size, modifier and enabled flag whenever it is invoked with a composer. The stored
 * changed mask gets its low bit set and goes through updateChangedFlags. The defaults mask is
 * forwarded unchanged, and invoke's own changed argument is not used beyond unboxing.
 */
package de.obvovan.stern.ui.mediaplayer.components.collapsedplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayPauseButtonWrapper implements Function2 {
    public final boolean playing;
    public final Function0 onClick;
    public final float size;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public PlayPauseButtonWrapper(boolean playing, Function0 onClick, float size, Modifier modifier, boolean enabled, int changed, int defaults) {
        this.playing = playing;
        this.onClick = onClick;
        this.size = size;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        ((Integer) changedObject).intValue();
        // The composer is the only value taken from the caller; everything else is the snapshot
        // taken at construction.
        PlayPauseButtonKt.PlayPauseButton_TN_CM5M(this.playing, this.onClick, this.size, this.modifier, this.enabled, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), this.defaults);
        return Unit.INSTANCE;
    }
}
