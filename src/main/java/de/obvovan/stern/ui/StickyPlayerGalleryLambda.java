/*
 * Composable slot content with two unrelated bodies that share seven untyped fields, each cast to
 * a different type depending on the variant. Variant 0 draws the collapsed audio player at the
 * bottom centre of a box, building and remembering its pause/resume action, its expand action and
 * a layout callback, each rebuilt only when its inputs change. Any other variant passes the seven
 * fields, cast in order, to LeadImageGallery. Callers must fill the fields with the types the
 * chosen variant casts to, or invoke throws ClassCastException.
 */
package de.obvovan.stern.ui;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.unit.Density;

import de.obvovan.stern.navigation.RootNavigator;
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.CollapsedAudioPlayerKt;
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState;
import de.obvovan.stern.ui.mediaplayer.components.model.StickyUiPlayerState;
import de.obvovan.stern.ui.state.MainViewModel;
import de.obvovan.stern.ui.teasers.gallery.LeadImageGalleryKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import de.cyletra.player.googleAnalytics.DispatchLambda;

public final class StickyPlayerGalleryLambda implements Function2 {
    public final int variant;
    /**
     * Each field name gives the variant-0 meaning first and the other variant's meaning second;
     * here that is StickyMediaState.Available or PagerState.
     */
    public final Object mediaOrPagerState;
    public final Object viewModelOrImages;
    public final Object navigatorOrListState;
    public final Object boxScopeOrCallback;
    public final Object densityOrItemContent;
    public final Object playerStateOrModifier;
    public final Object heightStateOrOverlay;

    public StickyPlayerGalleryLambda(Object mediaOrPagerState, Object viewModelOrImages, Object navigatorOrListState, Object boxScopeOrCallback, Object densityOrItemContent, Object playerStateOrModifier, Object heightStateOrOverlay, int variant) {
        this.variant = variant;
        this.mediaOrPagerState = mediaOrPagerState;
        this.viewModelOrImages = viewModelOrImages;
        this.navigatorOrListState = navigatorOrListState;
        this.boxScopeOrCallback = boxScopeOrCallback;
        this.densityOrItemContent = densityOrItemContent;
        this.playerStateOrModifier = playerStateOrModifier;
        this.heightStateOrOverlay = heightStateOrOverlay;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1187084382, intValue, -1, "de.obvovan.stern.ui.AppContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppContent.kt:290)");
                    }
                    // Reading the State's value here, on each execution, subscribes this scope to
                    // it, so a change in player visibility recomposes this body and reaches
                    // CollapsedAudioPlayer.
                    boolean visible = ((StickyUiPlayerState) ((State) this.playerStateOrModifier).getValue()).isVisible();
                    MainViewModel viewModel = (MainViewModel) this.viewModelOrImages;
                    // Remember slots are used in call order, so the three rememberedValue calls
                    // below must keep this order on every execution; the toggle action is rebuilt
                    // only when the view model instance differs or the slot is still empty on
                    // first composition.
                    boolean viewModelChanged = composer.changedInstance(viewModel);
                    Object rememberedToggle = composer.rememberedValue();
                    if (viewModelChanged || rememberedToggle == Composer.Companion.getEmpty()) {
                        rememberedToggle = new MainScreenActionLambda(viewModel, 0);
                        composer.updateRememberedValue(rememberedToggle);
                    }
                    Function0 function0 = (Function0) rememberedToggle;
                    boolean expandViewModelChanged = composer.changedInstance(viewModel);
                    RootNavigator navigator = (RootNavigator) this.navigatorOrListState;
                    // The checks are combined with | rather than ||, so changedInstance runs for
                    // all three inputs on every execution and the composer's comparison slots stay
                    // aligned; if only the navigator differs, the expand action is still rebuilt.
                    boolean expandNavigatorChanged = expandViewModelChanged | composer.changedInstance(navigator);
                    StickyMediaState.Available available = (StickyMediaState.Available) this.mediaOrPagerState;
                    boolean expandInputsChanged = expandNavigatorChanged | composer.changedInstance(available);
                    Object rememberedExpand = composer.rememberedValue();
                    if (expandInputsChanged || rememberedExpand == Composer.Companion.getEmpty()) {
                        // The action captures view model, navigator and media state together, so a
                        // change in any one of them replaces the whole action.
                        Function0 expandStickyPlayerAction = new ExpandStickyPlayerAction(viewModel, navigator, available);
                        composer.updateRememberedValue(expandStickyPlayerAction);
                        rememberedExpand = expandStickyPlayerAction;
                    }
                    Function0 function02 = (Function0) rememberedExpand;
                    // The aligned modifier places the player at bottom centre only when this
                    // content is a direct child of a Box.
                    Modifier modifierAlign = ((BoxScopeInstance) this.boxScopeOrCallback).align(Modifier.Companion, Alignment.Companion.getBottomCenter());
                    Density density = (Density) this.densityOrItemContent;
                    boolean densityChanged = composer.changed(density);
                    Object heightState = this.heightStateOrOverlay;
                    Object rememberedPositioned = composer.rememberedValue();
                    // The positioning callback is keyed on density alone; the height state
                    // captured when it is built stays in use until density changes.
                    if (densityChanged || rememberedPositioned == Composer.Companion.getEmpty()) {
                        rememberedPositioned = new DispatchLambda(4, density, (MutableState) heightState);
                        composer.updateRememberedValue(rememberedPositioned);
                    }
                    // onGloballyPositioned attaches the remembered callback to the aligned
                    // modifier, so it runs after layouts of the player.
                    CollapsedAudioPlayerKt.CollapsedAudioPlayer(available, visible, function0, function02, OnGloballyPositionedModifierKt.onGloballyPositioned(modifierAlign, (Function1) rememberedPositioned), composer, StickyMediaState.Available.$stable | 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                // Same skip rule as variant 0: low bits equal to 2 with skipping allowed keep the
                // gallery already composed.
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1070248015, intValue2, -1, "de.obvovan.stern.ui.teasers.gallery.HorizontalImageGallery.<anonymous> (HorizontalImageGallery.kt:106)");
                    }
                    // The seven fields map in constructor order to LeadImageGallery's first seven
                    // parameters: pager state, image list, list state, one-argument callback,
                    // three-argument item content, modifier and two-argument overlay.
                    LeadImageGalleryKt.LeadImageGallery((PagerState) this.mediaOrPagerState, (List) this.viewModelOrImages, (LazyListState) this.navigatorOrListState, (Function1) this.boxScopeOrCallback, (Function3) this.densityOrItemContent, (Modifier) this.playerStateOrModifier, (Function2) this.heightStateOrOverlay, composer2, 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
