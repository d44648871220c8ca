/*
 * Restart block that calls ArticleFacts again with exactly the arguments captured at the original
 * call. The Compose runtime keeps it and invokes it with a composer when that scope must
 * recompose, so the facts section can redraw without its parent running again.
 */
package de.obvovan.stern.ui.home.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ArticleSubType;
import de.obvovan.stern.ui.entities.HeaderUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Recomposes ArticleFacts with the captured arguments. */
public final class ArticleFactsLambda implements Function2 {
    public final long $backgroundColor;
    public final long $contentColor;
    public final HeaderUiModel $headerModel;
    public final boolean $isHighlighted;
    public final Modifier $modifier;
    public final int $textColorTypes;
    /**
     * Caller change flags for the parameters. They are stored raw and adjusted on each restart.
     */
    public final int $$changed1;
    /**
     * Bit mask of the parameters for which the caller relied on defaults. It is passed through
     * unchanged, so those parameters are defaulted again.
     */
    public final int $$default;
    public final ArticleSubType $articleSubType;
    public final WindowType $windowType;

    public ArticleFactsLambda(HeaderUiModel headerModel, WindowType windowType, Modifier modifier, int textColorTypes, long contentColor, long backgroundColor, ArticleSubType articleSubType, boolean isHighlighted, int changed1, int defaults) {
        this.$headerModel = headerModel;
        this.$windowType = windowType;
        this.$modifier = modifier;
        this.$textColorTypes = textColorTypes;
        this.$contentColor = contentColor;
        this.$backgroundColor = backgroundColor;
        this.$articleSubType = articleSubType;
        this.$isHighlighted = isHighlighted;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Before updateChangedFlags, | 1 sets the lowest bit, the same bit the content blocks in
        // this package pass to shouldExecute as their force flag, so the restarted call is not
        // skipped as unchanged. The call is driven by the captured flags, not by changedArg.
        ArticleHeaderFactsKt.ArticleFacts_pzyj45s(this.$headerModel, this.$windowType, this.$modifier, this.$textColorTypes, this.$contentColor, this.$backgroundColor, this.$articleSubType, this.$isHighlighted, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed1 | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
