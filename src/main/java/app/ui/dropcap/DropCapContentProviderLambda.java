/*
 * Builds the content of a drop cap inside a Compose composition. When invoked, it either skips or
 * renders a ComposeContentRenderer built from the captured label, width, style and brand. The
 * renderer runs inside a CompositionLocalProvider that replaces LocalDensity, so its output is
 * sized from screen density alone. Trace events bracket the work only while a trace is active.
 */
package app.ui.dropcap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DensityKt;

import de.obvovan.stern.ui.entities.PartnerBrand;
import de.obvovan.stern.ui.shared.ComposeContentRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DropCapContentProviderLambda implements Function2 {
    public final Density density;
    public final String label;
    public final float width;
    public final TextStyle style;
    public final PartnerBrand brand;

    public DropCapContentProviderLambda(Density density, String label, float width, TextStyle style, PartnerBrand brand) {
        this.density = density;
        this.label = label;
        this.width = width;
        this.style = style;
        this.brand = brand;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The low bits of this value tell the composer whether the captured inputs changed and
        // whether a run is forced.
        int changed = (Integer) changedArg;
        // With changed = 2, the test (changed & 3) != 2 is false and bit 0 is clear, so the
        // composer may skip. With changed = 3 or 0, the body runs.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Start and end are both guarded by the same isTraceInProgress check, so trace events
            // stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(65295946, changed, -1, "de.obvovan.stern.ui.common.components.text.DropCapParagraph.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DropCapParagraph.kt:80)");
            }
            // Provide the current density with a font scale of 1 so the content ignores the user's font scaling
            ComposeContentRenderer renderer = new ComposeContentRenderer(this.label, this.width, this.style, this.brand);
            Function2<Composer, Integer, Unit> content = (c, i) -> { renderer.invoke(c, i); return Unit.INSTANCE; };
            // The new Density keeps the pixel density but fixes fontScale at 1. With density 2.75
            // and a user font scale of 1.3, 16 sp resolves to 44 px instead of 57.2 px.
            // rememberComposableLambda keeps the wrapped content lambda across recompositions.
            CompositionLocalKt.CompositionLocalProvider(CompositionLocalsKt.getLocalDensity().provides(DensityKt.Density(this.density.getDensity(), 1.0f)), (Function2) ComposableLambdaKt.rememberComposableLambda(-1575384310, true, content, composer, 54), composer, ProvidedValue.$stable | 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping still has to move past this group's stored content, so the composer stays
            // aligned with the group opened for this lambda.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
