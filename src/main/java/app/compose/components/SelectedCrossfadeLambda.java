/*
 * Draws a crossfade between the two states of a selected flag, as composable content that receives
 * a Composer and a changed mask. It skips its work when Compose reports nothing changed. Trace
 * events are emitted only while tracing is active.
 */
package app.compose.components;

import androidx.compose.animation.CrossfadeKt;
import androidx.compose.material.b1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectedCrossfadeLambda implements Function2 {
    public final boolean selected;
    public final String contentDescription;
    public final float iconSize;

    public SelectedCrossfadeLambda(boolean selected, String contentDescription, float iconSize) {
        this.selected = selected;
        this.contentDescription = contentDescription;
        this.iconSize = iconSize;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // The low two bits equal 2 when no input changed, which permits a skip; bit 0 forces
        // execution regardless.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-958152533, intValue, -1, "de.obvovan.stern.ui.common.components.buttons.AppBookmarkButton.<anonymous>.<anonymous> (AppBookmarkButton.kt:64)");
            }
            Boolean isSelected = this.selected;
            // Remembered, so the same content lambda instance is reused across recompositions
            // instead of being rebuilt each time.
            ComposableLambda lambda = ComposableLambdaKt.rememberComposableLambda(-952781364, true, new b1_2(this.iconSize, 1), composer, 54);
            // The selected flag is the crossfade target, and contentDescription is passed in the
            // position where Crossfade takes its label.
            CrossfadeKt.Crossfade(isSelected, null, null, this.contentDescription, lambda, composer, 24576, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // A skip must still consume the group, so the composition's structure lines up with
            // the previous pass.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
