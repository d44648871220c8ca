/*
 * Bundles many unrelated two-argument callbacks into one Function2 class, where caseId picks the
 * branch that invoke runs and first and second carry that branch's captured values. Most branches
 * are composable bodies: they take a Composer and a changed-flags Int, ask the composer whether to
 * run or skip, wrap their work in optional trace events, and return Unit. The other branches drive
 * lazy-layout scrolling, clean up removed slot values, update cached web view visibility, measure
 * a subcomposed header, send analytics commands and encode saved state. Calls share no state
 * beyond the captured values and the composer's remembered slots, so each branch's group keys and
 * the order of its remember calls must stay the same across recompositions.
 */
package app.compose.lambda

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionTracer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.ReusableRememberObserver
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.AlphaKt
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.TestTagKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageKt
import androidx.glance.layout.ColumnKt
import androidx.glance.layout.ContentScale
import androidx.glance.layout.PaddingKt
import androidx.glance.layout.SizeModifiersKt
import kotlinx.serialization.KSerializer
import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.savedstate.serialization.SavedStateEncoderKt
import de.cyletra.player.basic.ui.components.partials.SeekbarKt
import de.cyletra.player.basic.ui.components.partials.StatusContentKt
import de.obvovan.stern.ui.appwidget.component.HeadlineContentKt
import de.obvovan.stern.ui.appwidget.large.AppWidgetColumnContent
import de.obvovan.stern.ui.appwidget.large.`ComposableSingletons$LargeAppWidgetKt`
import de.obvovan.stern.ui.appwidget.large.LargeAppWidget
import de.obvovan.stern.ui.appwidget.model.ContentUIModel
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.components.AppTopAppBarKt
import de.obvovan.stern.ui.common.components.text.SimpleTextViewKt
import de.obvovan.stern.ui.common.components.webview.OBWebView
import de.obvovan.stern.ui.common.components.webview.tickaroo.UiCallbacks
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.viewcache.ViewCacheKey
import de.obvovan.stern.ui.home.components.AppBarActionLambda
import de.obvovan.stern.ui.home.components.AppBarCommands
import de.obvovan.stern.ui.home.components.ArticleDetailOpulentHeaderKt
import de.obvovan.stern.ui.teasers.gallery.GalleryComponentsKt
import de.obvovan.stern.ui.teasers.gallery.PagerScrollButtonAction
import de.obvovan.stern.ui.webview.state.WebViewViewModel
import de.selleza.analytics.CommandListProvider
import de.selleza.analytics.DefaultAnalyticsTracker
import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.data.TrackableTab
import de.selleza.analytics.internal.CommandFactoryKt
import kotlin.jvm.internal.Ref

/**
 * Shared implementation of several two-argument lambdas; [caseId] selects which one runs.
 */
class ComposeLambdaDispatcher(@JvmField val caseId: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the list-marker case. The box scope is accepted but not stored, the number goes into
     * first and the text style into second, and caseId is fixed at 14, which no branch names, so
     * invoke falls through to the else branch.
     */
    constructor(number: Int?, boxScope: BoxScopeInstance, style: TextStyle) : this(14, number, style)

    /**
     * Dispatches on caseId. What param1 and param2 mean differs per branch, and both are cast
     * without checks, so an argument of the wrong type fails with ClassCastException. Branch 8
     * returns a measure result and branch 12 returns the encoded saved state; every other branch
     * returns Unit.
     */
    override fun invoke(param1: Any?, param2: Any?): Any? {
        val caseId = caseId
        val first = first
        val second = second
        var i = 0
        when(caseId) {
            0 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                // The body runs only when the composer reports that inputs may have changed or
                // that skipping is not allowed. Otherwise the else branch skips the whole group.
                if (composer.shouldExecute((changed and 3) != 2 || i != 0, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1446295623,
                            changed,
                            -1,
                            "de.cyletra.player.basic.ui.components.content.video.PlayerBasicUIVideoPoster.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlayerBasicUIVideoPoster.kt:111)",
                        )
                    }
                    // A null duration means there is nothing to show yet, so the timestamps and
                    // the seekbar are both left out.
                    val duration = first as Long?
                    if (duration != null) {
                        // The two branches open replace groups with different keys and share the
                        // single endReplaceGroup below. This lets the composer tell which branch
                        // ran last time when the duration switches between null and non-null.
                        composer.startReplaceGroup(-518941159)
                        // A missing position is shown as 0. For example, duration 90000 with a
                        // null position renders both timestamps and seekbar at 0 of 90000.
                        val position = second as Long?
                        StatusContentKt.PlayerTimestampsText(position ?: 0L, duration, composer, 0)
                        // The same position and duration go to both the text and the bar, so the
                        // two always agree.
                        SeekbarKt.Seekbar(position ?: 0L, duration, null, null, composer, 0, 12)
                    } else {
                        composer.startReplaceGroup(-524155173)
                    }
                    composer.endReplaceGroup()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // Skipping keeps the previously emitted children as they are.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1691076124,
                            changed,
                            -1,
                            "de.cyletra.player.basic.ui.components.partials.PlayerTimestampsText.<anonymous> (StatusContent.kt:68)",
                        )
                    }
                    // The test tag lets UI tests find the timestamp text.
                    val modifier = TestTagKt.testTag(Modifier.Companion, "status_text_timestamp")
                    // The two strings in first and second are substituted, in that order, as
                    // format arguments into the player timestamps string resource.
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(
                            de.cyletra.player.basic.ui.R.string.basic_ui_player_timestamps,
                            arrayOf<Any?>(
                                first as String?,
                                second as String?
                            ), composer, 0
                        ),
                        modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 48, 0, 131068
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                // param1 is the cumulative scroll target so far, not a per-call delta. first holds
                // how much of it has already been consumed.
                val scrollPixels = param1 as Float
                val lastConsumedScrollAmount = first as Ref.FloatRef
                // Only the part not yet consumed is requested. With 30 already consumed and a
                // target of 50, scrollBy is asked for 20.
                val totalAmountToConsume = scrollPixels - lastConsumedScrollAmount.element
                val amountConsumed = (second as LazyLayoutScrollScope).scrollBy(totalAmountToConsume)
                // The running total grows by what scrollBy actually consumed. If only 12 of the 20
                // were taken, the total becomes 42, and a next call with target 50 asks for the
                // remaining 8.
                lastConsumedScrollAmount.element = lastConsumedScrollAmount.element + amountConsumed
                return Unit
            }

            3 -> {
                // Called once per slot value being removed. param1 is the slot index and param2
                // the stored value, while first is the remember manager and second the slot
                // writer.
                val slotIndex = param1 as Int
                val tracer: CompositionTracer? = ComposerKt.a
                val manager = first as RememberManager
                // Node lifecycle callbacks are reported as deactivating rather than forgotten, and
                // the slot writer is not touched for them.
                if (param2 is ComposeNodeLifecycleCallback) {
                    manager.deactivating(param2)
                } else {
                    val writer = second as SlotWriter
                    if (param2 is RememberObserverHolder) {
                        // Holders wrapping a reusable observer are left alone here. Every other
                        // holder is forgotten through the manager after the slot call.
                        if (param2.wrapped !is ReusableRememberObserver) {
                            ComposerKt.d(writer, slotIndex, param2)
                            manager.forgetting(param2)
                        }
                    } else if (param2 is RecomposeScopeImpl) {
                        ComposerKt.d(writer, slotIndex, param2)
                        param2.release()
                    }
                }
                return Unit
            }

            4 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                val widgetStable = LargeAppWidget.`$stable`
                if (composer.shouldExecute((changed and 3) != 2 || i != 0, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -2101933079,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.appwidget.large.LargeAppWidget.Content.<anonymous>.<anonymous> (LargeAppWidget.kt:115)",
                        )
                    }
                    // A null or empty list gives a null teaser, which returns early.
                    val onlyTeaser = (first as List<*>?)?.firstOrNull() as ContentUIModel?
                    if (onlyTeaser == null) {
                        // The trace is ended before the early return too, so every started trace
                        // event is matched even when there is no teaser.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd()
                        }
                        return Unit
                    }
                    // second holds the content image state. While its value is null, the image is
                    // skipped and only the text column and headline are drawn.
                    val contentImage = second as MutableState<*>
                    if ((contentImage.value as Bitmap?) != null) {
                        composer.startReplaceGroup(1934946231)
                        val bitmap = contentImage.value as Bitmap
                        val provider = ImageKt.ImageProvider(bitmap)
                        // Crop scaling combined with fillMaxSize makes the bitmap cover the whole
                        // widget area, cutting off whatever overflows.
                        val contentScale = ContentScale.Companion.getCrop_Ae3V0ko()
                        ImageKt.Image_GCr5PR4(
                            provider, "article Image",
                            SizeModifiersKt.fillMaxSize(GlanceModifier.Companion), contentScale, null,
                            composer, 48, 16
                        )
                    } else {
                        composer.startReplaceGroup(1930380985)
                    }
                    composer.endReplaceGroup()
                    // The same 16 dp horizontal and vertical padding is applied to both the column
                    // and the headline, so their insets line up.
                    val horizontalPadding = 16f
                    val verticalPadding = 16f
                    val glanceModifier = GlanceModifier.Companion
                    // The column's content comes from a fixed singleton lambda, so it does not
                    // depend on the teaser read above.
                    ColumnKt.Column_K4GKKTE(
                        PaddingKt.padding_VpY3zN4(
                            glanceModifier,
                            Dp.constructor_impl(horizontalPadding),
                            Dp.constructor_impl(verticalPadding)
                        ), 0, 0,
                        `ComposableSingletons$LargeAppWidgetKt`.INSTANCE.`getLambda$554840115$appwidget_sternRelease`(),
                        composer, 3072, 6
                    )
                    // Draws the headline from the first teaser's kicker, headline and paid
                    // category, in the theme's onPrimary color, and passes the paid marker
                    // drawable along.
                    HeadlineContentKt.HeadlineContent(
                        onlyTeaser.kicker,
                        onlyTeaser.headline,
                        onlyTeaser.paidCategory,
                        GlanceTheme.INSTANCE.getColors(composer, GlanceTheme.`$stable`).onPrimary,
                        15,
                        de.obvovan.stern.ui.common.R.drawable.paid_marker,
                        PaddingKt.padding_VpY3zN4(
                            glanceModifier,
                            Dp.constructor_impl(horizontalPadding),
                            Dp.constructor_impl(verticalPadding)
                        ),
                        4,
                        composer,
                        12607488,
                        0
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                val widgetStable = LargeAppWidget.`$stable`
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -681625824,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.appwidget.large.LargeAppWidget.Content.<anonymous>.<anonymous> (LargeAppWidget.kt:156)",
                        )
                    }
                    // Pads the column by 6 dp and leaves the other padding argument at its
                    // default.
                    val modifier = PaddingKt.`padding_VpY3zN4$default`(
                        GlanceModifier.Companion, 0.0f,
                        Dp.constructor_impl(6f), 1, null
                    )
                    // The teaser list may be null. It is handed to the column content unchanged,
                    // together with the context from second.
                    val teasers = first as List<*>?
                    val context = second as Context
                    // rememberComposableLambda keeps a single lambda instance across
                    // recompositions and updates its block, so the column receives stable content
                    // while the captured context and teasers stay current.
                    ColumnKt.Column_K4GKKTE(
                        modifier, 0, 0,
                        ComposableLambdaKt.rememberComposableLambda(
                            1266839786,
                            true,
                            AppWidgetColumnContent(context, 0, teasers), composer, 54
                        ) as Function3<Any?, Any?, Any?, Any?>, composer, 3072, 6
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            6 -> {
                // param1 is a cache key and param2 the cached web view for it. first is the cache
                // entry being updated and second the list state.
                val viewCacheKey = param1 as ViewCacheKey
                val cachedView = param2 as OBWebView
                val itemToUpdate = first as ViewCache
                // Only the key whose id matches the entry's viewId is handled. All other keys are
                // skipped.
                if (viewCacheKey.id == itemToUpdate.viewId) {
                    val listState = second as LazyListState
                    // The search covers only items currently laid out. An item scrolled off screen
                    // is not found, and its view's visibility is left unchanged.
                    val listItemInfo = listState.layoutInfo.visibleItemsInfo.find { itemKey -> itemKey.key == viewCacheKey.key }
                    if (listItemInfo != null) {
                        cachedView.updateViewVisibility(listItemInfo, listState)
                    }
                }
                return Unit
            }

            7 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -58609827,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.home.components.ContentAppTopBar.<anonymous> (AppBars.kt:69)",
                        )
                    }
                    // Only an explicit false shows the button. Both null and true take the empty
                    // branch.
                    val isLoggedIn = first as Boolean?
                    if (isLoggedIn == false) {
                        composer.startReplaceGroup(2006396557)
                        val defaults = AppTopAppBarDefaults.INSTANCE
                        val modifierCompanion = Modifier.Companion
                        val theme = AppTheme.INSTANCE
                        val themeStable = AppTheme.`$stable`
                        // Pads the button using the theme's space01 and space05 dimensions, with
                        // the last two padding values passed as defaults.
                        val modifier = androidx.compose.foundation.layout.PaddingKt.`padding_qDBjuR0$default`(
                            modifierCompanion,
                            theme.getDimensions(composer, themeStable).getSpace01_D9Ej5fM(),
                            theme.getDimensions(composer, themeStable).getSpace05_D9Ej5fM(),
                            0.0f, 0.0f, 12, null
                        )
                        val text = StringResources_androidKt.stringResource(
                            de.obvovan.stern.ui.common.R.string.test_subscription,
                            composer, 0
                        )
                        val textColor = theme.getSternColorsPalette(composer, themeStable)
                            .getTxtBrand500Variant_0d7_KjU()
                        // Color and text style both come from the app theme, so the button follows
                        // theme changes on recomposition.
                        val textStyle = theme.getTypography(composer, themeStable).factTypography
                            .interactivePrimaryBase
                        val commands = second as AppBarCommands
                        // The click action is remembered. It is rebuilt only when a different
                        // commands instance arrives or nothing has been stored yet, so ordinary
                        // recompositions keep the same lambda.
                        val changedInstance = composer.changedInstance(commands)
                        var onClick = composer.rememberedValue()
                        if (changedInstance || onClick === Composer.Companion.getEmpty()) {
                            onClick = AppBarActionLambda(commands, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        defaults.AppBarLeftTextButton_cd68TDI(
                            onClick as Function0<Any?>, text, "aboTester", modifier,
                            textStyle, textColor, 0L, composer,
                            AppTopAppBarDefaults.`$stable` shl 21 or 0x180, 64
                        )
                    } else {
                        composer.startReplaceGroup(2003440645)
                    }
                    composer.endReplaceGroup()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                // Measures two subcompositions. Slot 0 is the grid content from first, and slot 1
                // is the label from second.
                val scope = param1 as SubcomposeMeasureScope
                val constraints = param2 as Constraints
                val anchorKey = ArticleDetailOpulentHeaderKt.ITEM_ANCHOR_KEY
                // The grid content is measured with default constraints and ignores the incoming
                // ones.
                val gridContentPlaceable = scope.subcompose(0, first as ComposableLambda).map { measurable ->
                    measurable.measure_BRTryo0(ConstraintsKt.`Constraints$default`(0, 0, 0, 0, 15, null))
                }
                // The label may be at most as wide as the incoming max width.
                val labelPlaceable = scope.subcompose(1, second as ComposableLambda).map { measurable ->
                    measurable.measure_BRTryo0(
                        ConstraintsKt.`Constraints$default`(
                            0,
                            Constraints.getMaxWidth_impl(constraints.unbox_impl()), 0, 0, 13, null
                        )
                    )
                }
                // Only the first placeable of each slot is used to decide the height.
                val labelOverlap = labelPlaceable[0].height > gridContentPlaceable[0].height
                val height = if (labelOverlap) labelPlaceable[0].height else null
                // If the label is taller, its height is used. Otherwise the label height is
                // subtracted from the grid height. For example, grid 300 with label 40 gives 260,
                // and grid 30 with label 50 gives 50.
                val gridContainerHeight = height ?: (gridContentPlaceable[0].height - labelPlaceable[0].height)
                // The layout spans the full incoming max width at the computed height.
                return MeasureScope.`layout$default`(
                    scope, Constraints.getMaxWidth_impl(constraints.unbox_impl()),
                    gridContainerHeight, null, UiCallbacks(27), 4, null
                )
            }

            9 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            2070969269,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.teasers.gallery.IndexImageGalleryMediumAndExpanded.<anonymous>.<anonymous> (IndexImageGallery.kt:338)",
                        )
                    }
                    // Row holding the previous and next image buttons
                    val modifierCompanion = Modifier.Companion
                    // The row's children are placed from the start and aligned to the top.
                    val measurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.INSTANCE.start,
                        Alignment.Companion.top, composer, 0
                    )
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                    val nodeCompanion = ComposeUiNode.Companion
                    val nodeConstructor = nodeCompanion.getConstructor()
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // The row node is emitted by hand: a new node is created while inserting, and
                    // the existing one is reused otherwise. The endNode call after both buttons
                    // must close it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    val nodeUpdate = androidx.appcompat.widget.b.v(nodeCompanion, updater, measurePolicy, updater, localMap)
                    // The composite key hash is written only when inserting or when it differs
                    // from the stored value, which avoids redundant node updates.
                    if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                        androidx.appcompat.widget.b.x(compositeKeyHash, updater, compositeKeyHash, nodeUpdate)
                    }
                    Updater.set_impl_2(updater, modifier, nodeCompanion.getSetModifier())
                    val caretLeft = de.obvovan.stern.ui.common.R.drawable.ic_caret_left
                    val previousShape = RoundedCornerShapeKt.getCircleShape()
                    val pagerState = first as PagerState
                    val stateChanged = composer.changed(pagerState)
                    val scrollHandler = second as Function1<Any?, Any?>
                    // The two button actions live in consecutive remembered slots. Their order
                    // must not change, because remembered values are matched by position.
                    val previousChanged = stateChanged or composer.changed(scrollHandler)
                    var previousAction = composer.rememberedValue()
                    if (previousChanged || previousAction === Composer.Companion.getEmpty()) {
                        // The action is rebuilt whenever the pager state or scroll handler
                        // instance changes. The third argument tells the previous action (0) apart
                        // from the next action (1).
                        previousAction = PagerScrollButtonAction(pagerState, scrollHandler, 0)
                        composer.updateRememberedValue(previousAction)
                    }
                    val onPrevious = previousAction as Function0<Any?>
                    val canScrollBackward = pagerState.canScrollBackward
                    // The previous button is drawn at 0.4 alpha when the pager cannot scroll
                    // backward, and at full opacity otherwise.
                    GalleryComponentsKt.GalleryIconButton(
                        caretLeft, previousShape, "Previous Image", onPrevious,
                        AlphaKt.alpha(modifierCompanion, if (canScrollBackward) 1.0f else 0.4f), composer, 384, 0
                    )
                    // A spacer as wide as the theme's space15 dimension separates the two buttons.
                    SpacerKt.Spacer(
                        SizeKt.width_3ABfNKs(
                            modifierCompanion,
                            AppTheme.INSTANCE.getDimensions(composer, AppTheme.`$stable`).getSpace15_D9Ej5fM()
                        ),
                        composer, 0
                    )
                    val caretRight = de.obvovan.stern.ui.common.R.drawable.ic_caret_right
                    val nextShape = RoundedCornerShapeKt.getCircleShape()
                    // The changed flags are queried again for the second remembered slot, so the
                    // next action reacts to the same inputs as the previous one.
                    val nextChanged = composer.changed(pagerState) or composer.changed(scrollHandler)
                    var nextAction = composer.rememberedValue()
                    if (nextChanged || nextAction === Composer.Companion.getEmpty()) {
                        nextAction = PagerScrollButtonAction(pagerState, scrollHandler, 1)
                        composer.updateRememberedValue(nextAction)
                    }
                    // Mirrors the previous button: it is dimmed to 0.4 alpha when the pager cannot
                    // scroll forward.
                    GalleryComponentsKt.GalleryIconButton(
                        caretRight, nextShape, "Next Image",
                        nextAction as Function0<Any?>,
                        AlphaKt.alpha(modifierCompanion, if (!pagerState.canScrollForward) 0.4f else 1.0f),
                        composer, 384, 0
                    )
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if (composer.shouldExecute((changed and 3) != 2 || i != 0, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1192925690,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.webview.screen.webViewScreen.<anonymous>.<anonymous> (WebViewScreen.kt:117)",
                        )
                    }
                    // The title is read from the view model on each run. first supplies the
                    // navigator, which may be null, and the remaining bar options are left at
                    // their defaults.
                    val header = (second as WebViewViewModel).getTitle()
                    AppTopAppBarKt.DefaultAppTopBar(
                        first as BasicNavigator?, null, header, null, false, null, null,
                        null, null, null, composer, 0, 1018
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            11 -> {
                // Tracks a content and tab pair. The tracker in first supplies its command
                // factories and queue. The provider, built from the function in second plus both
                // values, yields the command lists passed to trackList.
                val content = param1 as TrackableContent
                val tab = param2 as TrackableTab
                val analyticsTracker = first as DefaultAnalyticsTracker
                val factories = analyticsTracker.factories
                val commandLists = CommandListProvider(second as Function3<Any?, Any?, Any?, Any?>, content, tab, 1)
                CommandFactoryKt.trackList(factories, analyticsTracker.queue, commandLists)
                return Unit
            }

            12 -> {
                // param1 is ignored. param2 is the value being encoded, using the serializer in
                // first and the configuration in second.
                return SavedStateEncoderKt.encodeToSavedState(
                    first as KSerializer<Any?>, param2,
                    second as SavedStateConfiguration
                )
            }

            13 -> {
                // Renders one grid row item by calling the content lambda in first with the item
                // held in second.
                val composer = param1 as Composer
                val changed = param2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1713547029,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.common.components.htmltext.elements.GridRowScope.items.<anonymous> (GridRowScope.kt:24)",
                        )
                    }
                    (first as Function3<Any?, Any?, Any?, Any?>).invoke(second, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val composer = param1 as Composer
                val changed = param2 as Int
                if (composer.shouldExecute((changed and 3) != 2, 1 and changed)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1603367953,
                            changed,
                            -1,
                            "de.obvovan.stern.ui.common.components.htmltext.elements.Li.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HtmlList.kt:106)",
                        )
                    }
                    // Draws the list marker for an item: first holds the optional item number, and
                    // second holds the text style used for both the number and the icon size.
                    val number = first as Int?
                    val style = second as TextStyle
                    // Set once the item number was shown; otherwise an arrow icon is drawn instead
                    var numberShown: Unit? = null
                    // Each number branch opens and closes its own group, which keeps the slot
                    // layout aligned whether or not a number is present.
                    if (number == null) {
                        composer.startReplaceGroup(1603427324)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1603427325)
                        // The number is shown with a trailing dot; for example, 3 becomes "3.".
                        SimpleTextViewKt.SimpleTextView_fppUQn4(
                            number.toString() + ".", "htmlElement", null, null, style,
                            AppTheme.INSTANCE.getSternColorsPalette(composer, 6).getTxtBrand500_0d7_KjU(), 0,
                            false, 0, false, null, composer, 48, 0, 1996
                        )
                        composer.endReplaceGroup()
                        // Marks that the number was drawn, which suppresses the arrow below.
                        numberShown = Unit
                    }
                    // The arrow icon appears only when no number was shown, using its own group
                    // key so the two outcomes stay distinguishable.
                    if (numberShown == null) {
                        composer.startReplaceGroup(1603744641)
                        // The icon is sized to the style's font size converted to dp with the
                        // current density, so it scales along with the text.
                        val iconSize = composer.consume(CompositionLocalsKt.getLocalDensity())
                            .toDp_GaN1DYA(style.getFontSize_XSAIIZE())
                        IconKt.Icon_ww6aTOc_3(
                            PainterResources_androidKt.painterResource(
                                de.obvovan.stern.ui.common.R.drawable.ic_arrow_right,
                                composer, 0
                            ), "bookmarkIcon",
                            SizeKt.size_3ABfNKs(Modifier.Companion, iconSize),
                            AppTheme.INSTANCE.getSternColorsPalette(composer, 6).getTxtBrand500_0d7_KjU(),
                            composer, 48, 0
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1056654848)
                        composer.endReplaceGroup()
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
