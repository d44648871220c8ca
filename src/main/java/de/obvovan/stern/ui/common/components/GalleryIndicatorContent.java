/*
 * Keeps position, count, modifier, alignment and color so that a GalleryIndicator_zhrKuhg call can
 * be run again as a function of composer and int. Both invoke methods only cast and forward the
 * stored state.
 */
package de.obvovan.stern.ui.common.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextAlign;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GalleryIndicatorContent implements Function2 {
    public final long $color;
    public final int $count;
    public final int $$changed;
    public final int $$default;
    public final TextAlign $alignment;
    public final Modifier $modifier;
    public final int $position;

    /**
     * $position and $count are stored unchecked, so any range rule between them is left to
     * GalleryIndicator_zhrKuhg.
     */
    public GalleryIndicatorContent(int i, int i2, Modifier modifier, TextAlign textAlign, long j, int i3, int i4) {
        this.$position = i;
        this.$count = i2;
        this.$modifier = modifier;
        this.$alignment = textAlign;
        this.$color = j;
        this.$$changed = i3;
        this.$$default = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The change flags come from the stored $$changed with bit 0 set, for example 6 becomes 7,
        // and the passed int is dropped.
        GalleryIndicatorKt.GalleryIndicator_zhrKuhg(this.$position, this.$count, this.$modifier, this.$alignment, this.$color, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
    }
}
