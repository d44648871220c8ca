/*
 * Restart lambda for the collapsed audio player. It stores every argument of
 * CollapsedAudioPlayerContent_Pd0R_II and, when invoked with a composer, calls that composable
 * again with the same values. The composer is the only input taken from the caller. The changed
 * value passed to invoke is unboxed and then ignored in favour of the stored mask.
 */
package de.obvovan.stern.ui.mediaplayer.components.collapsedplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CollapsedAudioPlayerWrapper implements Function2 {
    public final long packedValue;
    public final String title;
    public final boolean firstState;
    public final boolean secondState;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Modifier modifier;
    /**
     * Changed mask from the original call; invoke sets its low bit before passing it through
     * updateChangedFlags.
     */
    public final int changed;
    /**
     * Default-argument mask, forwarded unchanged so the callee knows which parameters fall back to
     * their defaults.
     */
    public final int defaults;

    public CollapsedAudioPlayerWrapper(long packedValue, String title, boolean firstState, boolean secondState, Function0 firstAction, Function0 secondAction, Modifier modifier, int changed, int defaults) {
        this.packedValue = packedValue;
        this.title = title;
        this.firstState = firstState;
        this.secondState = secondState;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        ((Integer) changedObject).intValue();
        // The low bit makes the composable run instead of skipping, and the defaults mask goes
        // through as stored.
        CollapsedAudioPlayerContentKt.CollapsedAudioPlayerContent_Pd0R_II(this.packedValue, this.title, this.firstState, this.secondState, this.firstAction, this.secondAction, this.modifier, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), this.defaults);
        return Unit.INSTANCE;
    }
}
