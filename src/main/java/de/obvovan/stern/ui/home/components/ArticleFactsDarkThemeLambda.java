/*
 * Composable content block that draws the article facts row with content and background colors
 * captured from its creator. The row's final boolean comes from whether the system is in dark
 * theme at composition time. Unlike the brand block, it reads no theme color: both colors are
 * fixed at creation, and only the dark-theme state is read while composing.
 */
package de.obvovan.stern.ui.home.components;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.AnnotatedString;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.HeaderUiModel;
import de.obvovan.stern.ui.entities.PartnerBrand;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: ArticleHeaderFacts.kt */
public final class ArticleFactsDarkThemeLambda implements Function2 {
    public final HeaderUiModel $headerModel;
    public final String $title;
    public final AnnotatedString $annotatedText;
    public final boolean $isHighlighted;
    public final int $textColorTypes;
    public final long $contentColor;
    public final long $backgroundColor;
    public final WindowType $windowType;

    public ArticleFactsDarkThemeLambda(HeaderUiModel headerModel, String title, AnnotatedString annotatedText, boolean isHighlighted, int textColorTypes, long contentColor, long backgroundColor, WindowType windowType) {
        this.$headerModel = headerModel;
        this.$title = title;
        this.$annotatedText = annotatedText;
        this.$isHighlighted = isHighlighted;
        this.$textColorTypes = textColorTypes;
        this.$contentColor = contentColor;
        this.$backgroundColor = backgroundColor;
        this.$windowType = windowType;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // Follows the same skip rule as the brand row: when changed & 3 equals 2 and the composer
        // is skipping, nothing is drawn.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1676166429, changed, -1, "de.obvovan.stern.ui.home.components.ArticleFacts.<anonymous>.<anonymous> (ArticleHeaderFacts.kt:123)");
            }
            PartnerBrand partnerBrand = this.$headerModel.getBrand();
            // Read during composition with change flags 0 and re-evaluated on each composition, so
            // it decides the row's last argument afresh every time.
            boolean isSystemInDarkTheme = DarkThemeKt.isSystemInDarkTheme(composer, 0);
            // Sets only WindowType's stability bits, shifted to position 21. Unlike the brand row,
            // no other fixed bits are added.
            int flags = WindowType.$stable << 21;
            long backgroundColor = this.$backgroundColor;
            WindowType windowType = this.$windowType;
            // contentColor and backgroundColor fill the two color slots in that order, the same
            // slots the brand row fills with the theme color and $value.
            ArticleHeaderFactsKt.articleFactsRow(partnerBrand, this.$title, this.$annotatedText, this.$isHighlighted, this.$textColorTypes, this.$contentColor, backgroundColor, windowType, null, isSystemInDarkTheme, composer, flags);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
