/*
 * A Compose lambda of (Composer, Int) that wraps stored content in one of 13 composables: Koin
 * context and scopes, player theme and status wrappers, Material and Snackbar helpers, selection
 * and inspection-mode wrappers, and LaunchedEffect. Each invoke() ignores the flags argument it
 * receives, takes the changed value fixed at construction, sets its low bit and runs it through
 * RecomposeScopeImplKt.updateChangedFlags, then passes the content, composer and those flags to
 * the composable that caseIndex selects. Every branch returns Unit.
 */
package ui.compose.wrappers;

import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material.MaterialTheme_androidKt;
import androidx.compose.material.SnackbarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.tooling.InspectableKt;
import androidx.compose.ui.window.PopupProperties;

import de.cyletra.player.basic.ui.components.partials.HelperComponentsKt;
import de.cyletra.player.basic.ui.components.partials.StatusContentKt;
import de.cyletra.player.basic.ui.themes.BasicUIThemeKt;
import de.cyletra.player.basic.ui.themes.PlayerBasicThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.koin.androidx.compose.KoinAndroidContextKt;
import org.koin.androidx.compose.scope.KoinAndroidScopeKt;

public final class ComposeContentLambda implements Function2 {
    /**
     * Changed-flag bits captured when the lambda was made, reused on each invoke instead of the
     * flags the caller passes.
     */
    public final int changed;

    /**
     * The content is forwarded unchanged to whichever composable runs and is never invoked here
     * directly.
     */
    public final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> content;
    // Selects which composable invoke() calls.
    public final int caseIndex;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        ((Integer) flagsArg).intValue();
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        final int changed = this.changed;
        // The low bit is forced on before conversion: changed 6 becomes 7 and changed 7 stays 7,
        // so the flags passed on always carry bit 0.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        switch (caseIndex) {
            case 0:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> koinContent = this.content;
                // Cases 0, 11 and the default come from the Koin Compose library and compose the
                // content inside the Koin context, fragment scope or activity scope.
                KoinAndroidContextKt.KoinAndroidContext(koinContent, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> paddingContent = this.content;
                HelperComponentsKt.WithoutInternalPadding(paddingContent, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 2:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> statusContent = this.content;
                StatusContentKt.StatusContent(statusContent, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 3:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> themeContent = this.content;
                BasicUIThemeKt.BasicUITheme(themeContent, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 4:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> audioThemeContent = this.content;
                final ProvidableCompositionLocal playerThemeLocal = PlayerBasicThemeKt.a;
                PlayerBasicThemeKt.PlayerBasicAudioUITheme(audioThemeContent, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 5:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> dropdownContent = this.content;
                final PopupProperties dropdownPopupProperties = DefaultTextContextMenuDropdownProvider_androidKt.a;
                DefaultTextContextMenuDropdownProvider_androidKt.ProvideDefaultTextContextMenuDropdown(dropdownContent, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 6:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> selectionContent = this.content;
                // DisableSelection turns off text selection for content inside an enclosing
                // SelectionContainer.
                SelectionContainerKt.DisableSelection(selectionContent, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 7:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> materialContent = this.content;
                MaterialTheme_androidKt.PlatformMaterialTheme(materialContent, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 8:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> snackbarContent = this.content;
                final float snackbarDimension = SnackbarKt.a;
                // The Snackbar helper c takes the composer and flags first and the content last,
                // unlike every other branch, so its argument order must not be aligned with the
                // rest.
                SnackbarKt.c(composer, updateChangedFlags, snackbarContent);
                return kotlin.Unit.INSTANCE;
            case 9:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> effectContent = this.content;
                final DisposableEffectScope effectScope = EffectsKt.a;
                EffectsKt.LaunchedEffect(effectContent, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 10:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> inspectionContent = this.content;
                // InInspectionModeOnly composes the content only when inspection mode is on, as in
                // tooling previews.
                InspectableKt.InInspectionModeOnly(inspectionContent, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 11:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> fragmentScopeContent = this.content;
                KoinAndroidScopeKt.KoinFragmentScope(fragmentScopeContent, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            // Index 12 and any value outside 0 to 11, negative ones included, end here.
            default:
                final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> activityScopeContent = this.content;
                KoinAndroidScopeKt.KoinActivityScope(activityScopeContent, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Arguments come as changed flags, then case index, then content; both ints have the same
     * type, so swapping them still compiles but picks the wrong branch and the wrong flags.
     */
    public ComposeContentLambda(int i, int i2, Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> function2) {
        this.caseIndex = i2;
        this.content = function2;
        this.changed = i;
    }
}
