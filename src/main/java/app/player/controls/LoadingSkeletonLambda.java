/*
 * Replays one of four composables that each take only a Modifier plus the changed and default
 * masks, keeping both so that a restart reproduces the original call. invoke casts the Composer
 * once and then switches on selector. Selectors 0 to 2 have their own branch, and every other
 * value renders HomeScreenSkeleton.
 */
package app.player.controls;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.cyletra.player.basic.ui.components.partials.PlayerBasicUILoadingIndicatorKt;
import de.obvovan.stern.ui.discover.DiscoverScreenSkeletonKt;
import de.obvovan.stern.ui.home.HomeScreenSkeletonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/*
 * Recompose restart lambda for composables of the form
 * (Modifier, Composer, changed, default); the selector picks the composable.
 */
public final class LoadingSkeletonLambda implements Function2<Object, Object, Object> {
    /**
     * The caller supplies it and nothing checks its range, so a value such as 3 or -1 takes the
     * default branch.
     */
    public final int selector;
    public final Modifier modifier;
    public final int changedBits;
    /**
     * Passed to the callee unchanged in every branch, so the same parameters stay defaulted on
     * replay.
     */
    public final int defaultBits;

    public LoadingSkeletonLambda(Modifier modifier,
                                 int changedBits, int defaultBits, int selector) {
        this.selector = selector;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int defaultBits = this.defaultBits;
        Modifier modifier = this.modifier;
        int changedBits = this.changedBits;
        int selector = this.selector;
        // The Composer cast and Integer unboxing run before the switch, so a bad argument throws
        // whatever the selector is; the unboxed value is discarded.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        switch (selector) {
            case 0: {
                // Each branch computes the mask the same way: changedBits 2 becomes 3 before
                // updateChangedFlags, because bit 0 is Compose's force flag.
                PlayerBasicUILoadingIndicatorKt.PlayerBasicUILoadingIndicator(modifier, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedBits | 1),
                        defaultBits);
                return Unit.INSTANCE;
            }
            case 1: {
                AndroidCursorHandle_androidKt.a(modifier, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedBits | 1),
                        defaultBits);
                return Unit.INSTANCE;
            }
            case 2: {
                DiscoverScreenSkeletonKt.DiscoverScreenSkeleton(modifier, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedBits | 1),
                        defaultBits);
                return Unit.INSTANCE;
            }
            default: {
                HomeScreenSkeletonKt.HomeScreenSkeleton(modifier, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedBits | 1),
                        defaultBits);
                return Unit.INSTANCE;
            }
        }
    }
}
