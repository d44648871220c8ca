/*
 * Packs twelve numbered behaviours and a fallback into one two-argument function object: the
 * constructor's a picks the branch, and b_3, c and d hold the values that branch captures and
 * casts to its own types. Branches 0 and 1 turn drag and scroll input into velocity samples,
 * events or nested scrolling. Branches 2 and 3 compute staggered-grid slots from density and
 * constraints, and branch 10 measures in a subcompose layout. The others render composable or
 * Glance content, passing the composer and change flags through invokeComposable. The caller must
 * pair each a with captured values of the types its branch expects.
 */
package androidx.compose.foundation.gestures

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.ComposeFoundationFlags
import androidx.compose.foundation.background
import androidx.compose.foundation.internal.throwIllegalArgumentException
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridSlots
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.wrapContentHeight
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.compose.lambda2.CaptureSwitchLambda
import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlaybackSpeedButton
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlaybackSpeedViewModel
import de.cyletra.player.basic.ui.data.ControlBarDropdownItem
import de.cyletra.player.googleAnalytics.SwitchLambda
import de.obvovan.stern.ui.appwidget.component.HeadlineContent
import de.obvovan.stern.ui.appwidget.large.AppWidgetColumnContent
import de.obvovan.stern.ui.appwidget.model.ContentUIModel
import de.obvovan.stern.ui.appwidget.util.createOpenAppAction
import de.obvovan.stern.ui.common.components.GalleryIndicator
import de.obvovan.stern.ui.common.components.TeaserKicker
import de.obvovan.stern.ui.common.components.text.AdLabel
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.CollapsedAudioPlayerCard
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import java.util.UUID
import kotlin.jvm.internal.Ref
import org.koin.compose.currentKoinScope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Every constructor argument is typed Any? and cast only inside invoke. A value of the wrong type
 * for the chosen a therefore fails with ClassCastException when invoke runs, not at construction.
 */
@Suppress("ktlint", "detekt", "UNCHECKED_CAST")
public class m(public val b_3: Any?, public val c: Any?, public val d: Any?, public val a: Int) : Function2<Any?, Any?, Any?> {

  // Runs a composable block with the composer and change flags handed to this function.
  private fun invokeComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
  }

  /**
   * Branches 2 and 3 return LazyStaggeredGridSlots, branch 10 returns the result of scope.layout,
   * and every other branch returns Unit.
   */
  override fun invoke(first: Any?, second: Any?): Any? = when (a) {
    // Drag branch: first is the pointer change, second is the drag delta, b_3 is the node, c is
    // the last known screen position and d is the velocity tracker.
    0 -> {
        val change = first as PointerInputChange
        val delta = second as Offset
        val node = b_3 as DragGestureNode
        // When the flag is on, node.x is shifted by how far the node itself moved on screen since
        // the previous event. For example, a previous position of (100, 200) and a current one of
        // (100, 230) give diff (0, 30), which is added to node.x.
        if (ComposeFoundationFlags.isAdjustPointerInputChangeOffsetForVelocityTrackerEnabled) {
          val positionOnScreen = node.requireLayoutCoordinates().positionOnScreen()
          val previousPositionOnScreen = c as Ref.LongRef
          // The LongRef stores the Offset in packed form, so it is unpacked with Offset(Long)
          // before comparing and subtracting.
          if (positionOnScreen != Offset(previousPositionOnScreen.element)) {
            val diff = positionOnScreen - Offset(previousPositionOnScreen.element)
            node.x = node.x + diff
          }
          // The position is stored on every event, even an unchanged one, so the next comparison
          // is always against the latest position.
          previousPositionOnScreen.element = positionOnScreen.packedValue
        }
        (d as VelocityTracker).addPointerInputChange(change, node.x)
        // The safe call means no event is sent when u is null.
        node.u?.trySend(DragEvent.DragDelta(delta))
        Unit
      }
    // Scroll branch: first is an absolute float value, and the delta is taken from the last value
    // recorded in b_3.
    1 -> {
        val value = first as Float
        val previousValue = b_3 as Ref.FloatRef
        val delta = value - previousValue.element
        val logic = c as ScrollingLogic
        // The delta is reversed as ScrollingLogic requires and converted to an Offset before the
        // nested scroll scope in d consumes it.
        val offset = logic.toOffset(logic.reverseIfNeeded(delta))
        val consumed = (d as NestedScrollScope).scrollBy(offset, NestedScrollSource.UserInput)
        val consumedFloat = logic.reverseIfNeeded(logic.toFloat(consumed))
        // The recorded value advances only by the amount actually consumed, so any unconsumed part
        // is included again in the next delta. For example, with previous 0, value 10 and consumed
        // 6, the record becomes 6, and a next value of 15 gives a delta of 9.
        previousValue.element += consumedFloat
        Unit
      }
    // Vertical staggered grid: columns divide the width, so the cross axis is horizontal.
    2 -> {
        val density = first as Density
        val constraints = second as Constraints
        // An unbounded width cannot be split into columns, so the branch fails fast.
        if (constraints.maxWidth == Constraints.Infinity) {
          throwIllegalArgumentException("LazyVerticalStaggeredGrid's width should be bound by parent.")
        }
        // Direction is fixed to Ltr here for the padding and the arrangement. startPadding is used
        // only in the sum, so the slot positions are relative to the padded area.
        val layoutDir = LayoutDirection.Ltr
        val padding = b_3 as PaddingValues
        val startPadding = padding.calculateStartPadding(layoutDir)
        val horizontalPadding = padding.calculateEndPadding(layoutDir) + startPadding
        // The padding is summed in dp and rounded once. For example, maxWidth 1000 with 16dp on
        // each side at density 2 gives 1000 − 64 = 936 px.
        val horizontalSpace = constraints.maxWidth - density.roundToPx(horizontalPadding)
        val horizontal = d as Arrangement.Horizontal
        val itemSpacingHorizontal = density.roundToPx(horizontal.spacing)
        // calculateCrossAxisCellSizes is an extension on Density declared by StaggeredGridCells,
        // which is why it is called inside with(c).
        val slotSizes = with(c as StaggeredGridCells) {
          density.calculateCrossAxisCellSizes(horizontalSpace, itemSpacingHorizontal)
        }
        val posX = IntArray(slotSizes.size)
        // arrange fills posX in place with each slot's start offset, laid out within the available
        // space.
        with(horizontal) { density.arrange(horizontalSpace, slotSizes, layoutDir, posX) }
        LazyStaggeredGridSlots(posX, slotSizes)
      }
    // Horizontal counterpart: rows divide the height. Top and bottom padding do not depend on
    // layout direction, so none is needed.
    3 -> {
        val density = first as Density
        val constraints = second as Constraints
        if (constraints.maxHeight == Constraints.Infinity) {
          throwIllegalArgumentException("LazyHorizontalStaggeredGrid's height should be bound by parent.")
        }
        val padding = b_3 as PaddingValues
        val topPadding = padding.calculateTopPadding()
        val verticalPadding = padding.calculateBottomPadding() + topPadding
        val verticalSpace = constraints.maxHeight - density.roundToPx(verticalPadding)
        val vertical = d as Arrangement.Vertical
        val itemSpacingVertical = density.roundToPx(vertical.spacing)
        val slotSizes = with(c as StaggeredGridCells) {
          density.calculateCrossAxisCellSizes(verticalSpace, itemSpacingVertical)
        }
        val posX = IntArray(slotSizes.size)
        // Vertical.arrange takes no layout direction, unlike the horizontal call above.
        with(vertical) { density.arrange(verticalSpace, slotSizes, posX) }
        LazyStaggeredGridSlots(posX, slotSizes)
      }
    // Renders a dropdown list on a translucent black background.
    4 -> invokeComposable(first as Composer, second as Int) {
        // The background is applied before the padding, so it also covers the 4dp padded area.
        val modifier = Modifier.background(Color.Black.copy(alpha = 0.75f)).padding(vertical = 4.dp)
        val items = b_3 as ImmutableList<*>
        val selectedItem = c as ControlBarDropdownItem
        val onItemSelected = d as Function1<*, *>
        // Keyed on all three captures, so the list content lambda is rebuilt only when the items,
        // the selection or the callback change.
        val content = remember(items, selectedItem, onItemSelected) {
          CaptureSwitchLambda(items, selectedItem, onItemSelected, 14)
        }
        LazyColumn(modifier = modifier, content = content as LazyListScope.() -> Unit)
      }
    5 -> invokeComposable(first as Composer, second as Int) {
        // The random id is remembered, so it stays the same across recompositions but is new each
        // time this content enters composition. Each instance therefore gets its own view model
        // key.
        val viewModelId = remember { mutableStateOf(UUID.randomUUID().toString()) }.value
        // Without a ViewModelStoreOwner no view model can be stored, so composition fails here.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val defaultExtras = defaultExtras(viewModelStoreOwner)
        val scope = currentKoinScope()
        // The view model is resolved through the current Koin scope into the owner's store under
        // viewModelId.
        val viewModel = resolveViewModel(ControlBarPlaybackSpeedViewModel::class, viewModelStoreOwner.viewModelStore, viewModelId, defaultExtras, null, scope, null)
        // The three flows come from the view model, and b_3, c and d are passed as plain
        // callbacks.
        ControlBarPlaybackSpeedButton(viewModel.selectedPlaybackSpeedFlow, viewModel.availablePlaybackSpeedsFlow, viewModel.isDropDownVisibleFlow, viewModel, b_3 as () -> Unit, c as () -> Unit, d as () -> Unit)
      }
    // Glance widget content. It shows the first article when the list is non-empty, or when c is
    // non-null.
    6 -> invokeComposable(first as Composer, second as Int) {
        val contentList = b_3 as List<*>?
        if (contentList != null && !contentList.isEmpty() || (c as String?) != null) {
          // When the list is null or empty but c is set, article is null and nothing is drawn.
          val article = contentList?.firstOrNull() as ContentUIModel?
          if (article != null) {
            val bitmapState = d as MutableState<Bitmap?>
            // A progress indicator stands in until the bitmap state is filled, then the image is
            // cropped to fill the widget.
            if (bitmapState.value != null) Image(ImageProvider(bitmapState.value!!), "article Image", GlanceModifier.fillMaxSize(), ContentScale.Crop) else CircularProgressIndicator(color = GlanceTheme.colors.inversePrimary)
            androidx.glance.layout.Column(modifier = GlanceModifier.padding(horizontal = 10.dp, vertical = 8.dp)) {
            }
            HeadlineContent(article.kicker, article.headline, article.paidCategory, GlanceTheme.colors.onPrimary, 13, de.obvovan.stern.ui.common.R.drawable.paid_marker, GlanceModifier.padding(horizontal = 10.dp, vertical = 8.dp))
          }
        } else Box(modifier = GlanceModifier.background(GlanceTheme.colors.background).fillMaxSize(), contentAlignment = Alignment.Center) {
        }
      }
    // A null title falls back to the composable slot in c. Otherwise the title is shown on one
    // line and ellipsized.
    7 -> invokeComposable(first as Composer, second as Int) {
        val title = b_3 as String?
        if (title == null) (c as @Composable () -> Unit)() else {
          SimpleTextView(title, "title", style = d as TextStyle, color = LocalContentColor.current, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
      }
    // Gallery page counter, shown only when there is more than one image.
    8 -> invokeComposable(first as Composer, second as Int) {
        val images = b_3 as List<*>
        if (images.size > 1) {
          val contentSize = images.size
          // currentPage is zero-based, so the first of three pages displays as 1.
          val currentPage = (c as PagerState).currentPage + 1
          // weight exists only in RowScope, so d must be the scope of the enclosing Row.
          val modifier = with(d as RowScope) { Modifier.weight(1.0f) }
          // Remembered with no keys, so the same semantics lambda is reused on every
          // recomposition.
          val semanticsProperties = remember { SwitchLambda(25) }
          GalleryIndicator(contentSize, currentPage, modifier.semantics(properties = semanticsProperties as SemanticsPropertyReceiver.() -> Unit), TextAlign.Start, AppTheme.sternColorsPalette.txtReversed)
        }
      }
    9 -> invokeComposable(first as Composer, second as Int) {
        val header = b_3 as HeaderUiModel
        val adLabels = header.adLabels
        // A blank kicker becomes null after uppercasing, so it counts as absent in the checks
        // below.
        val kicker = header.kicker?.uppercase()?.takeIf { it.isNotBlank() }
        val isLive = header.isLive
        // Renders nothing when there are no ad labels, no kicker and no live flag.
        if (adLabels.isNullOrEmpty() && (kicker == null) && !isLive) {
          return@invokeComposable
        }
        val windowType = c as WindowType
        val dimensions = d as AppDimensions
        val horizontalPadding = if (windowType == WindowType.Compact) dimensions.compactHorizontalPadding else dimensions.contentHorizontalInset
        // Compact windows stack the ad labels above the kicker, padding each child separately.
        if (windowType == WindowType.Compact) {
          val modifier = Modifier.fillMaxWidth().background(AppTheme.sternColorsPalette.bgDefault).padding(bottom = dimensions.space10)
          val verticalArrangement = Arrangement.spacedBy(dimensions.space20)
          val horizontalAlignment = androidx.compose.ui.Alignment.Start
          Column(modifier, verticalArrangement, horizontalAlignment) {
            if (adLabels != null) AdLabel(adLabels, Modifier.padding(horizontal = horizontalPadding))
            TeaserKicker(kicker, isLive, AppTheme.typography.factTypography.eyebrowBase, AppTheme.sternColorsPalette.txtBrand500, Modifier.padding(horizontal = horizontalPadding))
          }
        } else {
          // In wider windows the kicker slot is used when there is text or the live flag.
          val showKicker = kicker != null || isLive
          val modifier = Modifier.fillMaxWidth().background(AppTheme.sternColorsPalette.bgDefault).padding(bottom = dimensions.space10).padding(horizontal = horizontalPadding)
          // Arrangement depends on what is present: labels only gives End, the kicker only gives
          // Start, and both give SpaceBetween.
          val horizontalArrangement = if (adLabels == null) {
            Arrangement.Start
          } else if (!showKicker) { Arrangement.End } else { Arrangement.SpaceBetween }
          val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
          Row(modifier, horizontalArrangement, verticalAlignment) {
            if (showKicker) TeaserKicker(kicker, isLive, AppTheme.typography.factTypography.eyebrowBase, AppTheme.sternColorsPalette.txtBrand500)
            // The spacer is always placed, which keeps a minimum gap between the kicker and the
            // labels.
            Spacer(modifier = Modifier.width(AppTheme.dimensions.space15))
            if (adLabels != null) AdLabel(adLabels)
          }
        }
      }
    // Measure policy that measures slot 0 and switches to slot 1 only when slot 0 does not fit.
    10 -> {
        val scope = first as SubcomposeMeasureScope
        val constraints = second as Constraints
        // Distinct slot ids 0 and 1 keep the two subcompositions apart.
        val firstMeasurements =
            scope.subcompose(0, b_3 as @Composable () -> Unit).map { it.measure(constraints) }
        // Only the first placeable's width is checked, and reaching maxWidth counts as not
        // fitting. With maxWidth 360, a width of 300 keeps slot 0, while a width of 360 measures
        // slot 1.
        val measurements =
            if (firstMeasurements[0].width < constraints.maxWidth) firstMeasurements
            else scope.subcompose(1, c as @Composable () -> Unit).map { it.measure(constraints) }
        // The layout takes the full maxWidth and the first measurement's height. Placement uses
        // the alignment in d together with the constraints and the measurements.
        scope.layout(
            constraints.maxWidth,
            measurements[0].height,
            placementBlock = CaptureSwitchLambda(d as androidx.compose.ui.Alignment.Horizontal, constraints, measurements, 19) as Placeable.PlacementScope.() -> Unit
        )
      }
    // Shows the collapsed audio card for an available media state, with two callbacks.
    11 -> invokeComposable(first as Composer, second as Int) {
        CollapsedAudioPlayerCard(b_3 as StickyMediaState.Available, c as () -> Unit, d as () -> Unit)
      }
    else -> invokeComposable(first as Composer, second as Int) {
        // Fallback widget content for any other a. It uses the same emptiness rule as branch 6.
        val contentList = b_3 as List<*>?
        val context = d as Context
        if (contentList != null && !contentList.isEmpty() || (c as String?) != null) {
          // The column content is built from the context and the list, and the list may be null
          // when only c is set.
          androidx.glance.layout.Column(
              modifier = GlanceModifier.wrapContentHeight(),
              content = AppWidgetColumnContent(context, contentList) as @Composable ColumnScope.() -> Unit
          )
        } else {
          // The empty state fills the widget with a Box whose modifier comes from
          // createOpenAppAction for this context.
          val openAppModifier = GlanceModifier.createOpenAppAction(context).fillMaxSize()
          Box(modifier = openAppModifier, contentAlignment = Alignment.Center) {
          }
        }
      }
  }
}
