/*
 * Captures the arguments of the opulent teaser item content body so Compose can call it again on
 * recomposition. invoke rebuilds the changed flags from the stored value and passes the composer
 * and every captured value unchanged. Both switch branches are identical, so the classId given at
 * construction does not alter the call.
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

/** Recompose lambda for the teaser item content. */
public final class TeaserItemContentLambda implements Function2 {
    public final int classId;
    public final Function1 $onTeaserClick;
    /**
     * Boxed, so it may be null. It is passed on without unboxing, leaving null handling to the
     * body.
     */
    public final Boolean $isCenteredHeadlines;
    public final ContentDataUiModel.Teaser $teaser;
    public final TeaserTypographyConfig $typographyConfig;
    public final WindowType $windowType;
    public final Modifier $modifier;
    public final Function0 $onAction;
    /**
     * Changed flags from the original call. invoke ORs in bit 0 to force the body on each rerun
     * and does not use the second invoke argument.
     */
    public final int $$changed;

    public TeaserItemContentLambda(Function1 onTeaserClick, Boolean isCenteredHeadlines, ContentDataUiModel.Teaser teaser, TeaserTypographyConfig typographyConfig, WindowType windowType, Modifier modifier, Function0 onAction, int changed, int kind) {
        this.classId = kind;
        this.$onTeaserClick = onTeaserClick;
        this.$isCenteredHeadlines = isCenteredHeadlines;
        this.$teaser = teaser;
        this.$typographyConfig = typographyConfig;
        this.$windowType = windowType;
        this.$modifier = modifier;
        this.$onAction = onAction;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // Here the click callback comes first and the composer second to last, unlike
                // TeaserItemContentBody, which takes flags and composer first.
                TeaserItemContentKt.OpulentTeaserItemContentBody(this.$onTeaserClick, this.$isCenteredHeadlines, this.$teaser, this.$typographyConfig, this.$windowType, this.$modifier, this.$onAction, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                TeaserItemContentKt.OpulentTeaserItemContentBody(this.$onTeaserClick, this.$isCenteredHeadlines, this.$teaser, this.$typographyConfig, this.$windowType, this.$modifier, this.$onAction, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
