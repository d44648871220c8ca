/*
 * Holds the arguments of one of three composables (OnScreenControls, AppPullRefresh or
 * AppTtsButton) so that a Compose restart can call it again with the same inputs. Each constructor
 * fixes variant and fills the shared fields in that composable's own parameter order. invoke casts
 * the fields back, adds the supplied Composer and re-runs the chosen call. The generic fields
 * firstArg and content hold different types per variant, so their meaning depends on variant
 * alone.
 */
package app.player.controls;

import androidx.compose.material.pullrefresh.PullRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.cyletra.player.basic.ui.components.partials.OnScreenControlsKt;
import de.obvovan.stern.ui.common.components.AppPullRefreshKt;
import de.obvovan.stern.ui.common.components.buttons.AppTtsButtonKt;
import de.obvovan.stern.ui.common.components.buttons.TtsButtonColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatchLambda implements Function2<Object, Object, Object> {
    /**
     * Always 0, 1 or 2, because each constructor sets a constant; invoke switches on it, so its
     * default branch runs only for 2.
     */
    public final int variant;
    public final Object firstArg;
    public final boolean flagOne;
    public final Modifier modifier;
    public final boolean flagTwo;
    /**
     * Holds the trailing lambda for variants 0 and 1 but a TtsButtonColors for variant 2; invoke
     * casts it according to variant.
     */
    public final Object content;
    public final int changedBits;
    /**
     * Passed back unchanged on every replay, so the same omitted parameters keep their defaults.
     */
    public final int defaultBits;

    /** Variant 0: restarts OnScreenControls. */
    public ComposableDispatchLambda(boolean flagOne,
                                    Modifier modifier, boolean flagTwo, Function0 firstArg, Function1 content,
                                    int changedBits, int defaultBits) {
        this.variant = 0;
        this.flagOne = flagOne;
        this.modifier = modifier;
        this.flagTwo = flagTwo;
        this.firstArg = firstArg;
        this.content = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /** Variant 1: restarts AppPullRefresh. */
    public ComposableDispatchLambda(PullRefreshState firstArg, boolean flagOne,
                                    Modifier modifier, boolean flagTwo, Function2 content,
                                    int changedBits, int defaultBits) {
        this.variant = 1;
        this.firstArg = firstArg;
        this.flagOne = flagOne;
        this.modifier = modifier;
        this.flagTwo = flagTwo;
        this.content = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /** Variant 2: restarts AppTtsButton. */
    public ComposableDispatchLambda(Function0 firstArg,
                                    Modifier modifier, boolean flagOne, boolean flagTwo,
                                    TtsButtonColors content, int changedBits, int defaultBits) {
        this.variant = 2;
        this.firstArg = firstArg;
        this.modifier = modifier;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.content = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                // Casting p1 and unboxing p2 require a Composer and a non-null Integer, or the
                // replay throws; p2's value is discarded because the captured masks carry the
                // flags.
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // ORing in 1 sets bit 0, which Compose reads as forcing the restarted call; for
                // changedBits 6 the input becomes 7 before updateChangedFlags adjusts the
                // per-parameter bits.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                OnScreenControlsKt.OnScreenControls(
                        this.flagOne, this.modifier, this.flagTwo,
                        (Function0) this.firstArg, (Function1) this.content, composer,
                        updateChangedFlags,
                        this.defaultBits
                );
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Same replay as variant 0, but the captured PullRefreshState leads the argument
                // list and content is cast to the two-argument lambda.
                AppPullRefreshKt.AppPullRefresh(
                        (PullRefreshState) this.firstArg, this.flagOne, this.modifier,
                        this.flagTwo, (Function2) this.content, composer,
                        updateChangedFlags,
                        this.defaultBits
                );
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Both flags follow the callback and modifier, and content supplies the colors, so
                // the argument order differs from variant 0 even though the fields are shared.
                AppTtsButtonKt.AppTtsButton(
                        (Function0) this.firstArg, this.modifier, this.flagOne,
                        this.flagTwo, (TtsButtonColors) this.content, composer,
                        updateChangedFlags,
                        this.defaultBits
                );
                return Unit.INSTANCE;
            }
        }
    }
}
