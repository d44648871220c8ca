/*
 * Holds the arguments of one composable call so Compose can run it again on recomposition. invoke
 * casts the stored Objects back to their types and calls the matching body with refreshed changed
 * flags. Three constructors fill the same generic fields, and each one fixes classId, which
 * decides how invoke reads those fields. Kinds 0 and 1 hold a teaser row; kind 2 reuses the same
 * slots for a dropdown menu item's content, click action, leading and trailing slots, colors,
 * padding and interaction source.
 */
package de.obvovan.stern.ui.teasers;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyConfig;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recompose lambda shared by the teaser content bodies and the dropdown menu item content;
 * {@link #classId} selects which body is invoked.
 */
public final class TeaserComposableLambda implements Function2 {
    /**
     * Set only by the constructors: 0 for the horizontal item, 1 for the item content, 2 for the
     * menu item. invoke treats any other value like 2.
     */
    public final int classId;
    /**
     * Typed as Object because kind 2 stores a Function2 here. The casts in invoke must match the
     * constructor that set classId, or a ClassCastException follows.
     */
    public final Object $teaser;
    public final Object $typographyConfig;
    public final Function $onTeaserClick;
    public final Object $isCenteredHeadlines;
    public final Object $windowType;
    public final Function0 $onAction;
    public final boolean $enabled;
    public final Modifier $modifier;
    public final Object $contentModifier;
    public final int $$changed;

    /**
     * Fixes classId to 1. It differs from the next constructor only in where the Function0
     * parameter sits, which is how Java overload resolution tells the two apart.
     */
    public TeaserComposableLambda(ContentDataUiModel.Teaser teaser, TeaserTypographyConfig typographyConfig, Function1 onTeaserClick, Boolean isCenteredHeadlines, WindowType windowType, Function0 onAction, boolean enabled, Modifier modifier, Modifier contentModifier, int changed) {
        classId = 1;
        $teaser = teaser;
        $typographyConfig = typographyConfig;
        $onTeaserClick = onTeaserClick;
        $isCenteredHeadlines = isCenteredHeadlines;
        $windowType = windowType;
        $onAction = onAction;
        $enabled = enabled;
        $modifier = modifier;
        $contentModifier = contentModifier;
        $$changed = changed;
    }

    /**
     * Fixes classId to 0 for the horizontal teaser item; onAction comes just before changed.
     */
    public TeaserComposableLambda(ContentDataUiModel.Teaser teaser, TeaserTypographyConfig typographyConfig, Function1 onTeaserClick, Boolean isCenteredHeadlines, WindowType windowType, boolean enabled, Modifier modifier, Modifier contentModifier, Function0 onAction, int changed) {
        classId = 0;
        this.$teaser = teaser;
        this.$typographyConfig = typographyConfig;
        this.$onTeaserClick = onTeaserClick;
        this.$isCenteredHeadlines = isCenteredHeadlines;
        this.$windowType = windowType;
        this.$enabled = enabled;
        this.$modifier = modifier;
        this.$contentModifier = contentModifier;
        this.$onAction = onAction;
        this.$$changed = changed;
    }

    /**
     * Fixes classId to 2 and maps the menu item arguments onto the teaser-named fields. Content
     * goes into $teaser, leading into $typographyConfig, trailing into $onTeaserClick, colors into
     * $isCenteredHeadlines, padding into $windowType, and the interaction source into
     * $contentModifier.
     */
    public TeaserComposableLambda(Function2 content, Function0 onClick, Modifier modifier, Function2 leading, Function2 trailing, boolean enabled, MenuItemColors colors, PaddingValues padding, MutableInteractionSource interactionSource, int changed) {
        classId = 2;
        this.$teaser = content;
        this.$onAction = onClick;
        this.$modifier = modifier;
        this.$typographyConfig = leading;
        this.$onTeaserClick = trailing;
        this.$enabled = enabled;
        this.$isCenteredHeadlines = colors;
        this.$windowType = padding;
        this.$contentModifier = interactionSource;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // ORing in 1 sets the lowest changed bit, which Compose's changed-flag encoding uses to
        // force the body to run. The second invoke argument is never read.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        switch (classId) {
            case 0:
                TeaserHorizontalItemKt.TeaserHorizontalItemBody(changedFlags, composer, this.$modifier, (Modifier) this.$contentModifier, (TeaserTypographyConfig) this.$typographyConfig, (WindowType) this.$windowType, (ContentDataUiModel.Teaser) this.$teaser, (Boolean) this.$isCenteredHeadlines, this.$onAction, (Function1) this.$onTeaserClick, this.$enabled);
                return Unit.INSTANCE;
            case 1:
                TeaserItemContentKt.TeaserItemContentBody(changedFlags, composer, this.$modifier, (Modifier) this.$contentModifier, (TeaserTypographyConfig) this.$typographyConfig, (WindowType) this.$windowType, (ContentDataUiModel.Teaser) this.$teaser, (Boolean) this.$isCenteredHeadlines, this.$onAction, (Function1) this.$onTeaserClick, this.$enabled);
                return Unit.INSTANCE;
            default:
                // Reading the field makes sure MenuKt is initialized before the call
                float menuDimension = MenuKt.a;
                // Each field is cast back to the type the kind-2 constructor stored there. Here
                // composer and flags come last, while the teaser bodies take them first.
                MenuKt.DropdownMenuItemContent((Function2) this.$teaser, this.$onAction, this.$modifier, (Function2) this.$typographyConfig, (Function2) this.$onTeaserClick, this.$enabled, (MenuItemColors) this.$isCenteredHeadlines, (PaddingValues) this.$windowType, (MutableInteractionSource) this.$contentModifier, composer, changedFlags);
                return Unit.INSTANCE;
        }
    }
}
