/*
 * Captures the arguments of one GalleryPageIndexText call so Compose can rerun it on recomposition
 * with the same index, page count and modifier.
 */
package de.obvovan.stern.ui.teasers.gallery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recompose lambda for the gallery page index text. */
public final class GalleryPageIndexComposable implements Function2 {
    public final int $currentIndex;
    public final int $pageCount;
    public final Modifier $modifier;
    public final int $$changed;
    /**
     * Default-argument mask of the original call, returned unchanged so the same parameters fall
     * back to their defaults.
     */
    public final int $$default;

    public GalleryPageIndexComposable(int currentIndex, int pageCount, Modifier modifier, int changed, int defaults) {
        this.$currentIndex = currentIndex;
        this.$pageCount = pageCount;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // Bit 0 is set on the stored flags before updateChangedFlags to force the rerun. The
        // second invoke argument is unused.
        GalleryComponentsKt.GalleryPageIndexText(this.$currentIndex, this.$pageCount, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
