/*
 * Replays one of five player preview composables, each taking a Pair, a Composer and a changed
 * mask, with the Pair and the mask captured at construction. invoke casts its first argument to
 * Composer and switches on selector. Selectors 0 to 3 have their own branch, and every other value
 * runs PlayerUILivePreview.
 */
package app.player.controls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.cyletra.player.basic.ui.components.PlayerUIKt;
import de.cyletra.player.basic.ui.components.partials.OnScreenControlsKt;
import de.cyletra.player.basic.ui.components.partials.SeekbarKt;
import de.cyletra.player.basic.ui.components.partials.StatusContentKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/*
 * Recompose restart lambda for the player preview composables, which all take
 * a Pair argument; the selector picks the preview to re-invoke.
 */
public final class PreviewLambda implements Function2<Object, Object, Object> {
    public final int selector;
    public final Pair previewArgs;
    /**
     * No default mask is kept, because none of the preview calls takes one; only this changed mask
     * is rewritten on replay.
     */
    public final int changedBits;

    public PreviewLambda(Pair previewArgs, int changedBits, int selector) {
        this.selector = selector;
        this.previewArgs = previewArgs;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is ignored; the captured changedBits drive the call.
        Composer composer = (Composer) composerArg;
        switch (this.selector) {
            case 0: {
                // A changedBits of 0 becomes 1 before updateChangedFlags, which sets only the
                // force bit; each branch repeats this step.
                OnScreenControlsKt.OnScreenControlsPreview(this.previewArgs, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                SeekbarKt.SeekbarPreview(this.previewArgs, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                StatusContentKt.PlayerTimestampsTextPreview(
                        this.previewArgs, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                PlayerUIKt.PlayerUIVodPreview(this.previewArgs, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            default: {
                PlayerUIKt.PlayerUILivePreview(this.previewArgs, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
