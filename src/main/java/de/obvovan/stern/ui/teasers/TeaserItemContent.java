/*
 * A recomposition callback for a single teaser that calls either TeaserHorizontalItem or
 * TeaserItemContent with the same ten captured values. The variant field chooses which one. Both
 * calls set bit 0 of the captured changed value through updateChangedFlags and pass changed1
 * unchanged. invoke never reads its second argument.
 */
package de.obvovan.stern.ui.teasers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyConfig;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TeaserItemContent implements Function2 {
    // 0 recomposes the horizontal teaser item, otherwise the teaser item content
    public final int variant;
    public final ContentDataUiModel.Teaser teaser;
    public final TeaserTypographyConfig typographyConfig;
    public final Function1 onClick;
    /**
     * Kept as a boxed Boolean, so besides true and false it can hold null.
     */
    public final Boolean showBadge;
    public final WindowType windowType;
    public final boolean showDivider;
    public final Modifier themeModifier;
    public final Modifier accompanyingContentModifier;
    /**
     * This callback is forwarded to either target and is not called here.
     */
    public final Function0 onTeaserViewed;
    public final int changed;
    public final int changed1;

    /**
     * The variant is the last parameter but is stored first. Both targets receive the other nine
     * captured values in the same order in which the constructor takes them.
     */
    public TeaserItemContent(ContentDataUiModel.Teaser teaser, TeaserTypographyConfig typographyConfig, Function1 onClick, Boolean showBadge, WindowType windowType, boolean showDivider, Modifier themeModifier, Modifier accompanyingContentModifier, Function0 onTeaserViewed, int changed, int changed1, int variant) {
        this.variant = variant;
        this.teaser = teaser;
        this.typographyConfig = typographyConfig;
        this.onClick = onClick;
        this.showBadge = showBadge;
        this.windowType = windowType;
        this.showDivider = showDivider;
        this.themeModifier = themeModifier;
        this.accompanyingContentModifier = accompanyingContentModifier;
        this.onTeaserViewed = onTeaserViewed;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.variant) {
            case 0:
                // showBadge is a boxed Boolean and may be null. It is forwarded as is.
                TeaserHorizontalItemKt.TeaserHorizontalItem(this.teaser, this.typographyConfig, this.onClick, this.showBadge, this.windowType, this.showDivider, this.themeModifier, this.accompanyingContentModifier, this.onTeaserViewed, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
                break;
            default:
                // Every variant other than 0, including negative ones, reaches TeaserItemContent,
                // with arguments identical to the horizontal branch.
                TeaserItemContentKt.TeaserItemContent(this.teaser, this.typographyConfig, this.onClick, this.showBadge, this.windowType, this.showDivider, this.themeModifier, this.accompanyingContentModifier, this.onTeaserViewed, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
                break;
        }
        return Unit.INSTANCE;
    }
}
