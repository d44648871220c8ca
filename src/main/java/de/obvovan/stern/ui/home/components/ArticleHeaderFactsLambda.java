/*
 * Restart block for the partner brand and author layout. It captures the brand, title, a color,
 * the window type, a modifier and a vertical-centering flag, and when recomposition is requested
 * it calls the layout again with them and the captured masks.
 */
package de.obvovan.stern.ui.home.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.PartnerBrand;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Recomposes the partner brand and author layout with the captured arguments. */
public final class ArticleHeaderFactsLambda implements Function2 {
    public final boolean $centerVertical;
    /**
     * Unlike the other restart blocks, this word is handed to the layout as an ordinary third
     * argument, while $$changed1 serves as the composer change flags.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final long $contentColor;
    public final Modifier $modifier;
    public final PartnerBrand $partnerBrand;
    public final String $title;
    public final WindowType $windowType;

    public ArticleHeaderFactsLambda(PartnerBrand partnerBrand, String title, int changed, long contentColor, WindowType windowType, Modifier modifier, boolean centerVertical, int changed1, int defaults) {
        this.$partnerBrand = partnerBrand;
        this.$title = title;
        this.$$changed = changed;
        this.$contentColor = contentColor;
        this.$windowType = windowType;
        this.$modifier = modifier;
        this.$centerVertical = centerVertical;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only $$changed1 gets bit 0 set and is passed through updateChangedFlags. $$default stays
        // as captured, so defaulted parameters are defaulted again.
        ArticleHeaderFactsKt.partnerBrandAndAuthorLayout(this.$partnerBrand, this.$title, this.$$changed, this.$contentColor, this.$windowType, this.$modifier, this.$centerVertical, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed1 | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
