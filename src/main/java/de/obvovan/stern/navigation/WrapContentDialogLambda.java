/*
 * Runs one of two composable calls chosen by lambdaId, which the constructors set: 0 for the
 * first, 1 for the second. The fields are shared by both cases with different meanings: for id 0,
 * state is a SnackbarHostState, content a Function3 and $containerWidth a width in the same unit
 * as width; for id 1, state is a Function1, content a Function0 and $containerWidth holds changed
 * flags. Id 0 draws Dialog at a width fraction capped at 0.9, and id 1 re-runs PlayerSlider as a
 * restart callback.
 */
package de.obvovan.stern.navigation;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.mediaplayer.components.EmbeddedPlayerComponenetsKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

public final class WrapContentDialogLambda implements Function2 {
    public final int lambdaId;
    /**
     * Only a container width in the first case; in the second it carries flags for
     * updateChangedFlags.
     */
    public final int $containerWidth;
    public final Function content;
    public final Object state;
    public final float width;
    public final boolean visible;
    public final Modifier modifier;

    public WrapContentDialogLambda(float f, int i, SnackbarHostState snackbarHostState, boolean z, Modifier modifier, Function3 function3) {
        this.lambdaId = 0;
        this.width = f;
        this.$containerWidth = i;
        this.state = snackbarHostState;
        this.visible = z;
        this.modifier = modifier;
        this.content = function3;
    }

    /**
     * Used for the PlayerSlider case: state receives the Function1 and content the Function0, so
     * the casts in invoke must match these types.
     */
    public WrapContentDialogLambda(float f, boolean z, Function1 function1, Function0 function0, Modifier modifier, int i) {
        this.lambdaId = 1;
        this.width = f;
        this.visible = z;
        this.state = function1;
        this.content = function0;
        this.modifier = modifier;
        this.$containerWidth = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.lambdaId) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The skip check reads the low two bits: 2 lets the composer skip the group, while
                // any other pattern renders the dialog.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-780483729, intValue, -1, "de.obvovan.stern.navigation.WrapContentDialog.<anonymous>.<anonymous>.<anonymous> (ModalDialog.kt:325)");
                    }
                    // Integer division is avoided because width is a float. A width of 300 over a
                    // container of 400 gives 0.75, which passes through, while 500 over 400 gives
                    // 1.25 and is capped at 0.9. A zero container width with a positive width
                    // gives infinity, which is also capped to 0.9. Zero flags and defaults are
                    // passed, so Dialog receives no change information.
                    ModalDialogKt.Dialog((SnackbarHostState) this.state, this.visible, this.modifier, RangesKt.coerceAtMost(this.width / this.$containerWidth, 0.9f), (Function3) this.content, composer, 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Sets the low bit of the captured flags before updateChangedFlags adjusts them
                // for this re-run of PlayerSlider.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$containerWidth | 1);
                EmbeddedPlayerComponenetsKt.PlayerSlider(this.width, this.visible, (Function1) this.state, (Function0) this.content, this.modifier, composer2, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
