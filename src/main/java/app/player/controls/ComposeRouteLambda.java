/*
 * Captures three arguments and two int masks for any of twenty-two composable calls so that a
 * restart can call the same one again. The calls range from Compose foundation and material
 * widgets to navigation, Koin setup and the app's settings and teaser items. The constructors
 * differ only in which argument lands in which generic field; the kind-4 and kind-19 constructors
 * fix kind, and the others take it from the caller. invoke copies the fields to locals, switches
 * on kind, casts each field to the chosen composable's parameter type and calls it with the
 * supplied Composer. Most branches rewrite changedBits and pass defaultBits through; kinds 4, 5
 * and 9 instead forward changedBits as a plain int and use defaultBits as the changed mask.
 */
package app.player.controls;

import android.content.Context;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.material.SnackbarHostKt;
import androidx.compose.material.SnackbarHostState;
import androidx.compose.material.internal.ExposedDropdownMenuPopup_androidKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.compose.ui.window.PopupProperties;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import de.cyletra.player.basic.ui.components.partials.PlayerUIErrorViewKt;
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlaybackSpeedAutonomousButtonKt;
import de.obvovan.stern.functionality.developer.options.entities.DeveloperSettingsMenuItem;
import de.obvovan.stern.navigation.AppBottomNavigationKt;
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationKt;
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigator;
import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyConfig;
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsScreenKt;
import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.teasers.SettingsListItemKt;
import de.obvovan.stern.ui.teasers.TableOfContentKt;
import de.obvovan.stern.ui.teasers.TeaserPlainTextItemKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.logger.Level;
import org.koin.dsl.KoinConfiguration;

/*
 * Recompose restart lambda for composables taking three captured arguments
 * plus two int flags; `kind` selects which composable is re-invoked.
 */
public final class ComposeRouteLambda implements Function2<Object, Object, Object> {
    /**
     * Kinds 0 to 20 have their own case; every other value, negatives included, falls to the
     * TeaserPlainTextItem branch.
     */
    public final int kind;
    /**
     * The three generic slots take their type from kind. A value of the wrong type throws
     * ClassCastException only when the restart runs, while null passes any of the casts.
     */
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Usually the changed mask, but kinds 4, 5 and 9 forward it as an ordinary int argument.
     */
    public final int changedBits;
    public final Object thirdArg;
    /**
     * Usually the default-parameter mask; for kinds 4, 5 and 9 it holds the changed mask instead,
     * and those calls receive no default mask.
     */
    public final int defaultBits;

    /**
     * Takes changedBits between firstArg and secondArg; it fills the same fields as the next
     * constructor, and only the parameter order differs.
     */
    public ComposeRouteLambda(Object firstArg,
                              int changedBits, Object secondArg, Object thirdArg,
                              int defaultBits, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.changedBits = changedBits;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.defaultBits = defaultBits;
    }

    /**
     * Takes the three objects first and both masks after them, with kind supplied by the caller.
     */
    public ComposeRouteLambda(Object firstArg,
                              Object secondArg, Object thirdArg, int changedBits,
                              int defaultBits, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /** Kind 19: AppInfoItem (text, onClick, modifier). */
    public ComposeRouteLambda(String firstArg, Function0 thirdArg,
                              Modifier secondArg, int changedBits,
                              int defaultBits) {
        // Fixes kind 19 and stores the callback in thirdArg and the Modifier in secondArg, which
        // is why case 19 reads firstArg, thirdArg, secondArg in that order.
        this.kind = 19;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /** Kind 4: lazy layout item content. */
    public ComposeRouteLambda(LazyLayoutItemProvider firstArg, Object secondArg, int changedBits,
                              Object thirdArg, int defaultBits) {
        // The int taken third is stored in changedBits but case 4 forwards it as a plain argument,
        // while defaultBits becomes the changed mask.
        this.kind = 4;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedBits = changedBits;
        this.thirdArg = thirdArg;
        this.defaultBits = defaultBits;
    }

    /**
     * Stores the leading Function0 in thirdArg, not firstArg; branches such as 0, 8, 13 and 15
     * cast thirdArg to Function0, and 8 and 15 pass it as the callee's first argument.
     */
    public ComposeRouteLambda(Function0 function, Object firstArg, Function secondArg,
                              int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.thirdArg = function;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The fields are final, so these locals and the this.defaultBits reads in later branches
        // always hold the same values.
        int defaultBits = this.defaultBits;
        int changedBits = this.changedBits;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        switch (this.kind) {
            case 0: {
                // Every branch first casts p1 to Composer and unboxes p2, so a null or non-Integer
                // second argument throws; the unboxed value is discarded because the captured
                // masks replace it.
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // changedBits 4 becomes 5 here: bit 0, which Compose reads as forcing the
                // restarted call, is set before updateChangedFlags rewrites the mask. Every branch
                // below repeats this step on its changed mask.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // secondArg is cast to the boxed Integer and is not unboxed here, so the cast
                // itself accepts null.
                PlayerUIErrorViewKt.PlayerUIErrorView((String) firstArg, (Integer) secondArg,
                        (Function0) thirdArg, (Composer) composer, updateChangedFlags,
                        this.defaultBits);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                ProvidableCompositionLocal koinLocal = KoinApplicationKt.a;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                KoinApplicationKt.KoinMultiplatformApplication((KoinConfiguration) firstArg,
                        (Level) secondArg, (Function2) thirdArg, (Composer) composer,
                        updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                PopupProperties contextMenuPopupProperties = ContextMenuUi_androidKt.a;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // The builder takes Modifier then colors, while case 3 takes colors then Modifier,
                // so the field order swaps between the two context-menu branches.
                ContextMenuUi_androidKt.ContextMenuColumnBuilder((Modifier) firstArg,
                        (ContextMenuColors) secondArg, (Function1) thirdArg,
                        (Composer) composer, updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                PopupProperties contextMenuPopupProperties = ContextMenuUi_androidKt.a;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                ContextMenuUi_androidKt.ContextMenuColumn((ContextMenuColors) firstArg,
                        (Modifier) secondArg, (Function3) thirdArg, (Composer) composer,
                        updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 4: {
                // Here the int roles are swapped: defaultBits carries the changed flags.
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(defaultBits | 1);
                // changedBits goes in third position as a plain int, and the call ends with the
                // rewritten mask without a default mask after it.
                LazyLayoutItemContentFactoryKt.a((LazyLayoutItemProvider) firstArg,
                        secondArg, changedBits, thirdArg, (Composer) composer,
                        updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // As in cases 4 and 9 the masks swap roles: a defaultBits of 2 becomes 3 before
                // updateChangedFlags. changedBits reaches LazyLayoutPinnableItem as its plain int
                // argument, right after firstArg.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(defaultBits | 1);
                LazyLayoutPinnableItemKt.LazyLayoutPinnableItem(firstArg, changedBits,
                        (LazyLayoutPinnedItemList) secondArg, (Function2) thirdArg,
                        (Composer) composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                AndroidTextContextMenuToolbarProvider_androidKt.ProvidePlatformTextContextMenuToolbar(
                        (Modifier) firstArg, (Function1) secondArg, (Function2) thirdArg,
                        (Composer) composer, updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // Material SnackbarHost; case 11 is the Material 3 counterpart with the same field
                // layout, so only kind decides which library renders it.
                SnackbarHostKt.SnackbarHost((SnackbarHostState) firstArg, (Modifier) secondArg,
                        (Function3) thirdArg, (Composer) composer, updateChangedFlags,
                        this.defaultBits);
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                ProvidableCompositionLocal exposedDropdownLocal = ExposedDropdownMenuPopup_androidKt.a;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // thirdArg, the Function0, is passed first and firstArg second, following the
                // callee's parameter order rather than the field order.
                ExposedDropdownMenuPopup_androidKt.ExposedDropdownMenuPopup((Function0) thirdArg,
                        (PopupPositionProvider) firstArg, (Function2) secondArg,
                        (Composer) composer, updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 9: {
                // Here the int roles are swapped: defaultBits carries the changed flags.
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                float datePickerSize = DatePickerKt.a;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(defaultBits | 1);
                // changedBits is forwarded as DisplayModeToggleButton's int second argument, not
                // as a mask; the callee gets only the rewritten defaultBits as its changed flags.
                DatePickerKt.DisplayModeToggleButton_iUJLfQg((Modifier) firstArg, changedBits,
                        (Function1) secondArg, (DatePickerColors) thirdArg, (Composer) composer,
                        updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                float navigationDrawerSize = NavigationDrawerKt.a;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // firstArg and thirdArg are both two-argument lambdas, so swapping them in a
                // constructor call would still pass the casts and put each lambda in the other's
                // slot.
                NavigationDrawerKt.PermanentNavigationDrawer((Function2) firstArg,
                        (Modifier) secondArg, (Function2) thirdArg, (Composer) composer,
                        updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // Fully qualified because the Material SnackbarHost and SnackbarHostState used in
                // case 7 are imported under the same simple names.
                androidx.compose.material3.SnackbarHostKt.SnackbarHost(
                        (androidx.compose.material3.SnackbarHostState) firstArg,
                        (Modifier) secondArg, (Function3) thirdArg, (Composer) composer,
                        updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                float timePickerSize = TimePickerKt.a;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                TimePickerKt.TimeInput((TimePickerState) firstArg, (Modifier) secondArg,
                        (TimePickerColors) thirdArg, (Composer) composer, updateChangedFlags,
                        this.defaultBits);
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                LifecycleEffectKt.LifecycleEventEffect((Lifecycle.Event) firstArg,
                        (LifecycleOwner) secondArg, (Function0) thirdArg, (Composer) composer,
                        updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // firstArg must be a NavHostController, not just any NavController, or the cast
                // fails on replay.
                NavHostKt.NavHost((NavHostController) firstArg, (NavGraph) secondArg,
                        (Modifier) thirdArg, (Composer) composer, updateChangedFlags,
                        this.defaultBits);
                return Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // Passes thirdArg first, then firstArg and secondArg, all as Function0; because
                // the three share a type, the casts cannot catch a mix-up in field order.
                ControlBarPlaybackSpeedAutonomousButtonKt.ControlBarPlaybackSpeedAutonomousButton(
                        (Function0) thirdArg, (Function0) firstArg, (Function0) secondArg,
                        (Composer) composer, updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 16: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                AppBottomNavigationKt.AppBottomNavigation((NavController) firstArg,
                        (Function2) secondArg, (Modifier) thirdArg, (Composer) composer,
                        updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // thirdArg carries an Android Context here, unlike the Modifier or lambda it holds
                // in most other kinds.
                PlaceholderNavigationKt.PlaceholderNavigation((Flow) firstArg,
                        (PlaceholderNavigator) secondArg, (Context) thirdArg,
                        (Composer) composer, updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                DeveloperOptionsScreenKt.DeveloperSettingsListItem(
                        (DeveloperSettingsMenuItem) firstArg, (Function1) secondArg,
                        (Modifier) thirdArg, (Composer) composer, updateChangedFlags,
                        this.defaultBits);
                return Unit.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                SettingsListItemKt.AppInfoItem((String) firstArg, (Function0) thirdArg,
                        (Modifier) secondArg, (Composer) composer, updateChangedFlags,
                        this.defaultBits);
                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // The cast checks only that firstArg is a java.util.List, not the types of its
                // elements.
                TableOfContentKt.NavigationLinks((List) firstArg, (Function1) secondArg,
                        (Modifier) thirdArg, (Composer) composer, updateChangedFlags,
                        this.defaultBits);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // Reached for kind 21 and every other value outside 0 to 20; the casts then
                // require a Teaser, a TeaserTypographyConfig and a Modifier.
                TeaserPlainTextItemKt.TeaserPlainTextItem((ContentDataUiModel.Teaser) firstArg,
                        (TeaserTypographyConfig) secondArg, (Modifier) thirdArg,
                        (Composer) composer, updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            }
        }
    }
}
