/*
 * Stores a color and the caller's changed flags so Compose can rerun the medium overlay gradient
 * on recomposition, passing the same color each time.
 */
package de.obvovan.stern.ui.teasers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recompose lambda for the teaser image overlay gradient. */
public final class TeaserGradientOverlay implements Function2 {
    /**
     * Compose color packed into a long and passed through unchanged.
     */
    public final long $color;
    public final int $$changed;

    public TeaserGradientOverlay(long color, int changed) {
        $color = color;
        $$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // Forces the rerun by setting bit 0 before updateChangedFlags. The second invoke argument
        // is ignored.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        TeaserImageOverlayGradientKt.overlayGradientMedium($color, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
