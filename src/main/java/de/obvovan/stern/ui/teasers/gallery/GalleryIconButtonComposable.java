/*
 * Keeps the arguments of one GalleryIconButton call so Compose can rerun it on recomposition with
 * the same icon, shape, description, click action and modifier.
 */
package de.obvovan.stern.ui.teasers.gallery;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recompose lambda for the gallery icon button. */
public final class GalleryIconButtonComposable implements Function2 {
    public final int $icon;
    public final RoundedCornerShape $shape;
    public final String $contentDescription;
    public final Function0<Unit> $onClick;
    public final Modifier $modifier;
    public final int $$changed;
    /**
     * Default-argument mask from the original call. It is passed back unchanged so the parameters
     * that were defaulted then are defaulted again.
     */
    public final int $$default;

    public GalleryIconButtonComposable(int icon, RoundedCornerShape shape, String contentDescription, Function0 onClick, Modifier modifier, int changed, int defaults) {
        this.$icon = icon;
        this.$shape = shape;
        this.$contentDescription = contentDescription;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // Only the changed flags are rebuilt, with bit 0 set to force the rerun. The second invoke
        // argument is not read.
        GalleryComponentsKt.GalleryIconButton(this.$icon, this.$shape, this.$contentDescription, this.$onClick, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
