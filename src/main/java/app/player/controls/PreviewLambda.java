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
    public final int changedBits;

    public PreviewLambda(Pair previewArgs, int changedBits, int selector) {
        this.selector = selector;
        this.previewArgs = previewArgs;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Pair previewArgs = this.previewArgs;
        int changedBits = this.changedBits;
        int selector = this.selector;
        // The second argument must be a non-null Integer, since the cast and unboxing throw
        // otherwise, but its value is ignored and the captured changedBits drive the call.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Any selector other than 0 to 3, including negatives, falls through to
        // PlayerUILivePreview, so a new preview needs its own case above default.
        switch (selector) {
            case 0: {
                // Bit 0 of the change mask is the Compose force flag, so the restarted preview
                // runs its body instead of skipping; updateChangedFlags then adjusts the
                // per-parameter bits captured from the first call.
                OnScreenControlsKt.OnScreenControlsPreview(previewArgs, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                SeekbarKt.SeekbarPreview(previewArgs, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                StatusContentKt.PlayerTimestampsTextPreview(
                        previewArgs, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                PlayerUIKt.PlayerUIVodPreview(previewArgs, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            default: {
                PlayerUIKt.PlayerUILivePreview(previewArgs, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
