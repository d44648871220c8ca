/*
 * Composable content block that draws one article facts row for a header's partner brand. It takes
 * its content color from the theme's reversed text color. It captures the header model, the texts
 * and the layout values when it is created, but reads the theme color each time it is composed, so
 * a theme change shows up on recomposition. The drawing itself is done by the shared row function
 * that the dark-theme block also calls.
 */
package de.obvovan.stern.ui.home.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.AnnotatedString;

import de.obvovan.stern.ui.common.theme.AppTheme;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.HeaderUiModel;
import de.obvovan.stern.ui.entities.PartnerBrand;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: ArticleHeaderFacts.kt */
public final class ArticleFactsBrandLambda implements Function2 {
    public final AnnotatedString $annotatedText;
    public final HeaderUiModel $headerModel;
    public final boolean $isHighlighted;
    public final String $title;
    public final int $textColorTypes;
    public final long $value;
    public final WindowType $windowType;

    public ArticleFactsBrandLambda(HeaderUiModel headerModel, String title, AnnotatedString annotatedText, boolean isHighlighted, int textColorTypes, long value, WindowType windowType) {
        this.$headerModel = headerModel;
        this.$title = title;
        this.$annotatedText = annotatedText;
        this.$isHighlighted = isHighlighted;
        this.$textColorTypes = textColorTypes;
        this.$value = value;
        this.$windowType = windowType;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // When the low two bits of changed equal 2, the caller reports that nothing changed, and a
        // skipping composer then jumps to the group end instead of drawing. Bit 0 is passed as the
        // force flag, which makes the block execute anyway.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Start and end trace events sit behind the same check, so a trace section is opened
            // and closed only while tracing is running.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-564324020, changed, -1, "de.obvovan.stern.ui.home.components.ArticleFacts.<anonymous>.<anonymous> (ArticleHeaderFacts.kt:89)");
            }
            PartnerBrand partnerBrand = this.$headerModel.getBrand();
            // Read from the theme on every composition rather than captured, and passed in the
            // row's content color slot.
            long txtReversedColor = AppTheme.INSTANCE.getSternColorsPalette(composer, AppTheme.$stable).getTxtReversed_0d7_KjU();
            // Places WindowType's stability value in the bits from position 21 up and combines it
            // with a fixed set of bits for the row call.
            int flags = WindowType.$stable << 21 | 805306368;
            WindowType windowType = this.$windowType;
            // $value fills the slot right after the content color. The final boolean is fixed to
            // true here, whereas the dark-theme block passes the system dark-theme state in that
            // position.
            ArticleHeaderFactsKt.articleFactsRow(partnerBrand, this.$title, this.$annotatedText, this.$isHighlighted, this.$textColorTypes, txtReversedColor, this.$value, windowType, null, true, composer, flags);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Keeps the composer's slot table aligned when drawing is skipped.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
