/*
 * Runs one of several three-argument bodies chosen by the integer kind fixed at construction, with
 * the captured value as the only state each body reads. Most kinds take a Composer as the second
 * argument and its changed flags as the third, and either emit UI or return a TextStyle. Kinds 10
 * to 16 build analytics commands from a CommandFactory given as the first argument. Kinds 18 to 21
 * forward to a captured error handler, channel, mutex or semaphore. Any kind not matched by an
 * explicit branch, including negative values, runs the remote config list body.
 */
package de.obvovan.stern.navigation

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SnackbarHostKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.layout.BoxKt
import androidx.glance.layout.size
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import app.di.setup.ModuleAndListLambda
import de.obvovan.stern.functionality.developer.options.entities.DeveloperSettingsMenuItem
import de.obvovan.stern.ui.appwidget.medium.`ComposableSingletons$MediumAppWidgetKt`
import de.obvovan.stern.ui.common.TypographyDebugControllerKt
import de.obvovan.stern.ui.common.TypographyEntry
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.components.NavigationAction
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppTypography
import de.obvovan.stern.ui.common.theme.model.FactTypography
import de.obvovan.stern.ui.common.theme.tokens.TypographyStyle
import de.obvovan.stern.ui.common.window.WindowSizeInfoKt
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenState
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenStatus
import de.obvovan.stern.ui.developerOptions.typography.ScreenBodyLambda
import de.obvovan.stern.ui.home.components.AppBarActionLambda
import de.obvovan.stern.ui.home.components.AppBarCommands
import de.selleza.analytics.data.BeginCheckoutTrackingParams
import de.selleza.analytics.data.PaywallClickedParams
import de.selleza.analytics.data.SharedPurchaseTrackingParams
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableCta
import de.selleza.analytics.data.TrackableGallery
import de.selleza.analytics.data.TrackableMenu
import de.selleza.analytics.data.TrackableNavigation
import de.selleza.analytics.data.TrackableNavigationType
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.internal.CommandFactory
import kotlin.jvm.functions.Function3
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.javaGetter
import kotlin.text.StringsKt
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

// Several three-argument lambda bodies merged into one class; [kind] selects the body
// and [captured] is the single value that body closes over.
class LambdaDispatcher(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Casts each argument to the type its kind expects, so a caller passing the wrong types for
     * the stored kind gets a ClassCastException before any work is done.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? =
        when (kind) {
            0 -> {
                // The first argument is ignored here; only the composer and its changed flags
                // drive this body.
                val composer = p2 as Composer
                val changed = p3 as Int
                // With changed = 16, (16 and 0x11) is 16, so the first argument is false and
                // shouldExecute decides from bit 0 alone; with changed = 0 it is true and the body
                // runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The trace calls come in matched start/end pairs around the body, and both
                    // are guarded by the same check so no end is emitted without a start.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -472308241,
                            changed,
                            -1,
                            "de.obvovan.stern.navigation.BottomSheet.<anonymous>.<anonymous> (ModalDialog.kt:249)",
                        )
                    }
                    // Hosts the snackbars of the captured scaffold state, so the captured value
                    // must be a BottomSheetScaffoldState.
                    SnackbarHostKt.SnackbarHost(
                        (captured as BottomSheetScaffoldState).snackbarHostState,
                        null,
                        `ComposableSingletons$ModalDialogKt`.INSTANCE
                            .`getLambda$1065772930$sterngeocapitalapp_v10_2_0_2026020901_sternRelease`(),
                        composer,
                        384,
                        2,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // When execution is not needed, skipping to the group end keeps the previously
                    // emitted snackbar host in place.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Resolves one typography property of the given FactTypography into a TextStyle; the
            // captured value must be a KProperty1 whose Java getter takes a Composer.
            1 -> {
                val typography = p1 as FactTypography
                val composer = p2 as Composer
                val changed = p3 as Int
                // The replace group wraps the reflective call so the calls made inside the getter
                // stay grouped under a fixed key.
                composer.startReplaceGroup(1001597855)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1001597855,
                        changed,
                        -1,
                        "de.obvovan.stern.ui.common.rememberTypographyEntries.<anonymous>.<anonymous>.<anonymous> (TypographyDebugController.kt:67)",
                    )
                }
                // Calls the composable typography getter reflectively: the composer plus zeroed trailing int parameters.
                val javaGetter = (captured as KProperty1<*, *>).javaGetter!!
                // Marking the getter accessible lets invoke reach it even when Java access checks
                // would refuse it.
                javaGetter.isAccessible = true
                // One zero is passed for every getter parameter after the composer; for a getter
                // with parameterCount 2 this array holds a single 0.
                val trailingArgs = IntArray(javaGetter.parameterCount - 1)
                // The boxed zeros are spread as varargs after the composer, and the result is cast
                // to TextStyle, so a getter returning anything else throws here.
                val style = javaGetter.invoke(typography, composer, *trailingArgs.toTypedArray()) as TextStyle
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // The group must be closed before returning, since the style is the value of this
                // branch.
                composer.endReplaceGroup()
                // Returned to the caller instead of Unit, which is why this kind is used where a
                // style is expected.
                style
            }
            // Returns the captured TextStyle unchanged, inside the same kind of replace group as
            // the reflective kind so both branches keep a matching group structure.
            2 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // The group is opened and closed around no calls; the captured style is returned
                // only after it is closed.
                composer.startReplaceGroup(-1559415771)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1559415771,
                        changed,
                        -1,
                        "de.obvovan.stern.ui.common.rememberTypographyEntries.<anonymous>.<anonymous>.<anonymous> (TypographyDebugController.kt:85)",
                    )
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                composer.endReplaceGroup()
                captured as TextStyle
            }
            // Builds the top-bar navigation icon from a captured BasicNavigator, showing a close
            // button only when up navigation is possible.
            3 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1868454875,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.common.components.DefaultAppTopBar.<anonymous> (AppTopAppBar.kt:116)",
                        )
                    }
                    val navigator = captured as BasicNavigator
                    // Each branch opens a replace group with its own key and the single
                    // endReplaceGroup after the if closes whichever one was started.
                    if (navigator.canNavigateUp()) {
                        composer.startReplaceGroup(-362975921)
                        val defaults = AppTopAppBarDefaults
                        // The click handler is remembered and only rebuilt when the navigator
                        // instance changes or nothing has been stored yet.
                        val navigatorChanged = composer.changedInstance(navigator)
                        var onClick = composer.rememberedValue()
                        if (navigatorChanged || onClick === Composer.Empty) {
                            // NavigationAction is built with the navigator and a zero selector;
                            // its effect is not decided here.
                            onClick = NavigationAction(navigator, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        // Passes the remembered handler to the close button; the button itself
                        // comes from AppTopAppBarDefaults.
                        defaults.CloseIconButton(onClick as Function0<Unit>, null, false, null, composer, 24576, 14)
                    } else {
                        // An empty group keeps the group structure stable when no button is shown.
                        composer.startReplaceGroup(-368011747)
                    }
                    composer.endReplaceGroup()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Shows the title of the captured DeveloperSettingsMenuItem as one line of full-width
            // text with 8 dp padding.
            4 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1369223020,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.developerOptions.DeveloperSettingsListItem.<anonymous> (DeveloperOptionsScreen.kt:150)",
                        )
                    }
                    val title = (captured as DeveloperSettingsMenuItem).title
                    val theme = AppTheme
                    val stable = AppTheme.`$stable`
                    // The text style is obtained from a helper given the theme, the composer and
                    // the theme's stable flag.
                    val style = com.google.android.gms.ads.internal.util.client.a_2.g(theme, composer, stable)
                    val txtDefault = theme.getSternColorsPalette(composer, stable).getTxtDefault_0d7_KjU()
                    // Ellipsis together with the single max line passed below cuts long titles to
                    // one line ending in an ellipsis.
                    val ellipsis = TextOverflow.Companion.getEllipsis_gIe3tQ8()
                    TextKt.Text_Nvy7gAk(
                        title,
                        Modifier.fillMaxWidth().padding(8.dp),
                        txtDefault,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        ellipsis,
                        false,
                        1,
                        0,
                        null,
                        style,
                        composer,
                        48,
                        24960,
                        110584,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Shows the app version text in a lazy list item, sized to the parent list width
            // through the item scope.
            5 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the two low bits of changed are both 0 the scope's stability is unknown, so
                // the body checks it itself: 4 is ORed in if the scope changed, 2 if not.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // After that step, changed = 18 gives (18 and 0x13) = 18, so the first argument is
                // false and the body may be skipped.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1895033689,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.developerOptions.DeveloperOptionsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DeveloperOptionsScreen.kt:73)",
                        )
                    }
                    // The formatted resource takes the appVersion of the captured Data state as
                    // its single format argument.
                    val versionText =
                        StringResources_androidKt.stringResource(
                            de.obvovan.stern.ui.common.R.string.settings_app_version,
                            arrayOf<Any?>((captured as DeveloperOptionsScreenStatus.Initial.Data).appVersion),
                            composer,
                            0,
                        )
                    val center = TextAlign.Companion.getCenter_e0LSkKk()
                    val theme = AppTheme
                    val stable = AppTheme.`$stable`
                    val style = com.google.android.gms.ads.internal.util.client.a_2.g(theme, composer, stable)
                    val txtDefault = theme.getSternColorsPalette(composer, stable).getTxtDefault_0d7_KjU()
                    // The modifier is built inside the item scope because fillParentMaxWidth is
                    // only available on LazyItemScope.
                    TextKt.Text_Nvy7gAk(
                        versionText,
                        with(scope) { Modifier.padding(6.dp).fillParentMaxWidth() },
                        txtDefault,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign.box_impl(center),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        0,
                        0,
                        130040,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Builds the typography preview screen: it picks a type scale from the window width,
            // lists its entries, filters them by a remembered query and draws them through a
            // captured content lambda.
            6 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -179104698,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.developerOptions.typography.SternScreen.<anonymous> (TypographyScreen.kt:92)",
                        )
                    }
                    // The label visibility flag is read from a composition local, so it is
                    // whatever the nearest provider sets.
                    val showLabels = composer.consume(TypographyDebugControllerKt.getLocalShowTypographyLabels())
                    // The width class of the current window drives both remembered values below.
                    val widthInfo = WindowSizeInfoKt.getAppWindowSize(composer, 0).widthInfo
                    val compactChanged = composer.changed(widthInfo)
                    var rememberedCompact = composer.rememberedValue()
                    // The compact flag is recomputed only when the width class changes; Compact
                    // gives true and every other class false.
                    if (compactChanged || rememberedCompact === Composer.Empty) {
                        rememberedCompact = widthInfo == WindowType.Compact
                        composer.updateRememberedValue(rememberedCompact)
                    }
                    val isCompact = rememberedCompact as Boolean
                    // A second changed check on the same width info keys the typography remember,
                    // since each remember consumes its own slot.
                    val typographyChanged = composer.changed(widthInfo)
                    var rememberedTypography = composer.rememberedValue()
                    if (typographyChanged || rememberedTypography === Composer.Empty) {
                        // Compact maps to the small scale, Medium to medium and Expanded to large;
                        // any other value throws NoWhenBranchMatchedException.
                        val typographyStyle =
                            when (widthInfo) {
                                WindowType.Compact -> TypographyStyle.small

                                WindowType.Medium -> TypographyStyle.medium

                                WindowType.Expanded -> TypographyStyle.large

                                else -> throw NoWhenBranchMatchedException()
                            }
                        // The new AppTypography is built from the chosen scale and the compact
                        // flag, and only its FactTypography is used below.
                        rememberedTypography = AppTypography(FactTypography(typographyStyle, isCompact))
                        composer.updateRememberedValue(rememberedTypography)
                    }
                    val factTypography = (rememberedTypography as AppTypography).factTypography
                    // Entries are derived from the FactTypography and may be replaced by a
                    // filtered list when a query is set.
                    var entries: List<TypographyEntry> =
                        TypographyDebugControllerKt.rememberTypographyEntries(factTypography, composer, FactTypography.`$stable`)
                    // The query state is remembered with no key, so it lives as long as this
                    // composition slot and starts as an empty string.
                    var rememberedQuery = composer.rememberedValue()
                    if (rememberedQuery === Composer.Empty) {
                        rememberedQuery = mutableStateOf("")
                        composer.updateRememberedValue(rememberedQuery)
                    }
                    val query = rememberedQuery as MutableState<String>
                    // A blank query, including the initial empty one, keeps the full entry list.
                    if (!query.value.isBlank()) {
                        val filtered = ArrayList<TypographyEntry>()
                        for (entry in entries) {
                            // An entry is kept only when this check on its name and the query
                            // returns true; the order of entries is preserved.
                            if (StringsKt.k(entry.name, query.value)) {
                                filtered.add(entry)
                            }
                        }
                        entries = filtered
                    }
                    // Both configurations are copies of the current one, so changing their width
                    // does not touch the configuration in use.
                    val configuration = composer.consume(LocalConfiguration)
                    val compactConfiguration = Configuration(configuration)
                    // Fixes the screen width of the first copy to 390 dp, and the second below to
                    // 1024 dp.
                    compactConfiguration.screenWidthDp = 390
                    val expandedConfiguration = Configuration(configuration)
                    expandedConfiguration.screenWidthDp = 1_024 // 0x400
                    val modifier = Modifier.fillMaxSize()
                    val bgDefault = AppTheme.getSternColorsPalette(composer, AppTheme.`$stable`).getBgDefault_0d7_KjU()
                    // The captured value must be an eight-argument function; it is handed to the
                    // body lambda that draws each entry.
                    val entryContent = captured as Function8<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Unit>
                    // The surface fills the screen with the default background and hosts the
                    // remembered body lambda, which receives both configurations, the label flag,
                    // the query, the typography, the width info, the entries and the entry
                    // content.
                    SurfaceKt.Surface_T9BRK9s(
                        modifier,
                        null,
                        bgDefault,
                        0L,
                        0f,
                        0f,
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            -1625359839,
                            true,
                            ScreenBodyLambda(
                                compactConfiguration,
                                expandedConfiguration,
                                showLabels,
                                query,
                                factTypography,
                                widthInfo,
                                entries,
                                entryContent,
                            ),
                            composer,
                            54,
                        ),
                        composer,
                        12582918,
                        122,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Shows a settings icon button in the top bar; the click handler wraps the captured
            // AppBarCommands.
            7 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1617626531,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.home.components.ContentAppTopBar.<anonymous> (AppBars.kt:87)",
                        )
                    }
                    val defaults = AppTopAppBarDefaults
                    val commands = captured as AppBarCommands
                    // The handler is rebuilt only when the commands instance changes or the slot
                    // is still empty, so recompositions reuse the same lambda.
                    val commandsChanged = composer.changedInstance(commands)
                    var onClick = composer.rememberedValue()
                    if (commandsChanged || onClick === Composer.Empty) {
                        // AppBarActionLambda is built with the commands and a selector of 1; what
                        // it calls is decided there.
                        onClick = AppBarActionLambda(commands, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    defaults.SettingsIconButton(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        composer,
                        AppTopAppBarDefaults.`$stable` shl 12,
                        14,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Runs the captured composable lambda with the composer and a zero changed value,
            // without any skip check, so it runs on every invocation.
            8 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        983860206,
                        changed,
                        -1,
                        "de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.CollapsedAudioPlayerAnimation.<anonymous> (CollapsedAudioPlayer.kt:92)",
                    )
                }
                (captured as ComposableLambda).invoke(composer, 0)
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                Unit
            }
            // Runs the captured two-argument function with the composer and zero, but only when
            // shouldExecute allows it.
            9 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1580453762,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.shared.TeaserContent.<anonymous>.<anonymous>.<anonymous> (TeaserContent.kt:736)",
                        )
                    }
                    (captured as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Builds purchase commands from the content in the second argument and the captured
            // purchase params; the third argument is ignored.
            10 -> {
                val factory = p1 as CommandFactory
                factory.createPurchaseCommands(p2 as TrackableContent, captured as SharedPurchaseTrackingParams)
            }
            // Uses the third argument as the tab and the captured menu; the second argument is
            // ignored.
            11 -> {
                val factory = p1 as CommandFactory
                factory.createMenuClickedCommand(p3 as TrackableTab, captured as TrackableMenu)
            }
            // Builds a gallery interaction command from the content in the second argument and the
            // captured gallery.
            12 -> {
                val factory = p1 as CommandFactory
                factory.createGalleryInteractionCommand(p2 as TrackableContent, captured as TrackableGallery)
            }
            // Builds a paywall click command from the content in the second argument and the
            // captured paywall params.
            13 -> {
                val factory = p1 as CommandFactory
                factory.createPaywallClickedCommand(p2 as TrackableContent, captured as PaywallClickedParams)
            }
            // Reads both the content and the tab, and passes them to the factory in the order cta,
            // tab, content.
            14 -> {
                val factory = p1 as CommandFactory
                val content = p2 as TrackableContent
                val tab = p3 as TrackableTab
                factory.createCtaClickedCommand(captured as TrackableCta, tab, content)
            }
            // Passes the captured checkout params first and the content from the second argument
            // after them.
            15 -> {
                val factory = p1 as CommandFactory
                factory.createBeginCheckoutCommand(captured as BeginCheckoutTrackingParams, p2 as TrackableContent)
            }
            // Ignores the second and third arguments; the navigation type is always CLICK.
            16 -> {
                val factory = p1 as CommandFactory
                factory.createNavigationClickedCommand(TrackableNavigationType.CLICK, captured as TrackableNavigation)
            }
            // Draws the header row of a Glance widget: a bold title that takes the remaining width
            // and a 22 dp box holding a fixed lambda.
            17 -> {
                val scope = p1 as androidx.glance.layout.RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        619877903,
                        changed,
                        -1,
                        "de.obvovan.stern.ui.appwidget.medium.MediumAppWidget.Content.<anonymous>.<anonymous>.<anonymous> (MediumAppWidget.kt:105)",
                    )
                }
                // The title is read from resources through the captured Context, so the captured
                // value must be a Context.
                val title = (captured as Context).getString(de.obvovan.stern.ui.common.R.string.widget_medium_title)
                val style =
                    androidx.glance.text.TextStyle(
                        color = GlanceTheme.getColors(composer, GlanceTheme.`$stable`).primary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = androidx.glance.text.TextAlign.Start,
                        fontFamily = FontFamily.SansSerif,
                    )
                // defaultWeight comes from the row scope in the first argument, making the title
                // fill the space left by the box after it.
                androidx.glance.text.TextKt.Text(
                    title,
                    with(scope) { GlanceModifier.defaultWeight() },
                    style,
                    0,
                    composer,
                    0,
                    8,
                )
                // The box content is a shared singleton lambda, so every invocation draws the same
                // content.
                BoxKt.Box(
                    GlanceModifier.size(22.dp),
                    null,
                    `ComposableSingletons$MediumAppWidgetKt`.INSTANCE.`getLambda$_1484396819$appwidget_sternRelease`(),
                    composer,
                    384,
                    2,
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                Unit
            }
            // Passes the Throwable in the first argument to the captured handler and drops its
            // result.
            18 -> {
                (captured as Function1<Throwable, Any?>).invoke(p1 as Throwable)
                Unit
            }
            // Forwards the third argument, the captured channel and the select instance in the
            // first argument to a helper with the value 7, returning what it returns.
            19 -> {
                val instance = p1 as SelectInstance<*>
                val channel = captured as BufferedChannel<*>
                androidx.compose.material3.carousel.a_2(p3, channel, instance, 7)
            }
            // Forwards the captured mutex and the second argument to a helper with the value 1,
            // returning what it returns.
            20 -> {
                val mutex = captured as MutexImpl
                kotlinx.coroutines.sync.a_2(mutex, p2, 1)
            }
            // Releases the captured semaphore or mutex; all three arguments are ignored.
            21 -> {
                (captured as SemaphoreAndMutexImpl).release()
                Unit
            }
            // Builds the consent debug screen as a scrolling column whose content depends on the
            // captured ConsentScreenState.
            22 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1332824518,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.developerOptions.consent.SternScreen.<anonymous> (ConsentScreen.kt:45)",
                        )
                    }
                    val theme = AppTheme
                    val stable = AppTheme.`$stable`
                    // Padding comes from the theme dimensions and is applied before
                    // verticalScroll, so the scrolling content sits inside the padded area.
                    val columnModifier =
                        Modifier
                            .fillMaxSize()
                            .padding(theme.getDimensions(composer, stable).space10)
                            .verticalScroll(ScrollKt.rememberScrollState(0, composer, 0, 1))
                    // Children are stacked from the top and centred horizontally.
                    val policy =
                        ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 48)
                    // Inlined Column layout node.
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    // The current composition locals are stored on the node so its content
                    // resolves the same locals as this composable.
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                    val companion = ComposeUiNode.Companion
                    val constructor = companion.Constructor
                    // The layout node needs an applier; without one the composition cannot create
                    // nodes.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // A new node is created while inserting and the existing node is reused on
                    // recomposition.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The updater writes the measure policy and locals into the node, and the key
                    // hash is rewritten only while inserting or when the stored hash differs.
                    val updater = Updater.constructor_impl(composer)
                    val setHash = androidx.appcompat.widget.b.v(companion, updater, policy, updater, localMap)
                    if (updater.inserting || updater.rememberedValue() != hashCode) {
                        androidx.appcompat.widget.b.x(hashCode, updater, hashCode, setHash)
                    }
                    // The materialized modifier is set on the node after the policy, so
                    // fillMaxSize, padding and scrolling apply to the column.
                    Updater.set_impl_2(updater, materialized, companion.SetModifier)
                    // Each state branch opens a replace group with its own key and closes it
                    // before leaving, so switching between states swaps the whole group.
                    val state = captured as ConsentScreenState
                    // Data shows the string form of its vendorsConsent value in the default text
                    // colour.
                    if (state is ConsentScreenState.Data) {
                        composer.startReplaceGroup(844073896)
                        val vendorsText = state.vendorsConsent.toString()
                        val style = com.google.android.gms.ads.internal.util.client.a_2.g(theme, composer, stable)
                        TextKt.Text_Nvy7gAk(
                            vendorsText,
                            null,
                            theme.getSternColorsPalette(composer, stable).getTxtDefault_0d7_KjU(),
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            style,
                            composer,
                            0,
                            0,
                            131066,
                        )
                        composer.endReplaceGroup()
                    } else if (state == ConsentScreenState.Initial.Error) {
                        // The error state shows a fixed message in the brand text colour with the
                        // medium body style.
                        composer.startReplaceGroup(844354508)
                        val bodyMdMedium = theme.getTypography(composer, stable).factTypography.bodyMdMedium
                        TextKt.Text_Nvy7gAk(
                            "error handling",
                            null,
                            theme.getSternColorsPalette(composer, stable).getTxtBrand500_0d7_KjU(),
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            bodyMdMedium,
                            composer,
                            6,
                            0,
                            131066,
                        )
                        composer.endReplaceGroup()
                    } else {
                        // Any state that is neither Data, Error nor Loading ends in a throw before
                        // a group is opened.
                        if (state != ConsentScreenState.Initial.Loading) {
                            throw androidx.compose.foundation.gestures.b.w(composer, -111321089)
                        }
                        // The loading state shows a fixed loading message in the default text
                        // colour.
                        composer.startReplaceGroup(844602322)
                        val bodyMdMedium = theme.getTypography(composer, stable).factTypography.bodyMdMedium
                        TextKt.Text_Nvy7gAk(
                            "Loading..",
                            null,
                            theme.getSternColorsPalette(composer, stable).getTxtDefault_0d7_KjU(),
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            bodyMdMedium,
                            composer,
                            6,
                            0,
                            131066,
                        )
                        composer.endReplaceGroup()
                    }
                    // Closes the column node opened above; it must follow the state branch so the
                    // text sits inside the column.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // This body runs for every kind not listed above and shows the captured list in a
                // padded, full-size LazyColumn.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1_166_143_496,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.developerOptions.remoteConfig.RemoteConfigComponent.<anonymous> (RemoteConfigScreen.kt:48)",
                        )
                    }
                    val modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(AppTheme.getDimensions(composer, AppTheme.`$stable`).space10)
                    // The captured value must be a List; its elements are not checked here.
                    val list = captured as List<*>
                    // The list content lambda is remembered against the list instance, so a
                    // different list object rebuilds it even with equal contents.
                    val listChanged = composer.changedInstance(list)
                    var listContent = composer.rememberedValue()
                    if (listChanged || listContent === Composer.Empty) {
                        // ModuleAndListLambda is built with the list and a selector of 7; how each
                        // element is shown is decided there.
                        listContent = ModuleAndListLambda(list, 7)
                        composer.updateRememberedValue(listContent)
                    }
                    // Only the modifier and the content lambda are supplied; every other
                    // LazyColumn parameter keeps its default.
                    LazyDslKt.LazyColumn(
                        modifier,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        null,
                        listContent as Function1<LazyListScope, Unit>,
                        composer,
                        0,
                        510,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
}
