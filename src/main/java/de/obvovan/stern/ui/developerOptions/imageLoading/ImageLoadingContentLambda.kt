/*
 * Supplies three Compose content bodies behind one three-argument function object, chosen by the
 * branch number: a dropdown of width options, a headline item in a lazy list, and one page of an
 * image pager. The payload fields value, extra, holder and holder2 mean different things in each
 * branch and are cast where they are used, so whoever builds an instance must pass the types that
 * branch expects. Each body follows the same sequence: skip when the composer reports unchanged
 * inputs, otherwise trace if tracing is on, render, and keep click handlers in the composer's
 * remembered slots so they persist across recompositions.
 */
package de.obvovan.stern.ui.developerOptions.imageLoading

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.w0
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.eldania.events.CustomEventThunk
import app.compose.lambda.ComposablePreviewRunner
import de.obvovan.stern.ui.common.components.Headline
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.home.components.AnchorFadeEffect
import de.obvovan.stern.ui.home.components.ITEM_ANCHOR_KEY
import de.obvovan.stern.ui.teasers.gallery.GalleryImageContent

// Composable content lambdas of several screens, selected by [branch].
class ImageLoadingContentLambda(
    @JvmField val branch: Int, @JvmField val value: Any?, @JvmField val extra: Any?,
    @JvmField val holder: Any?, @JvmField val holder2: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Casts the generic arguments by branch: 0 expects a ColumnScope, 1 a LazyItemScope, and any
     * other branch an Int page index. The second argument is always the Composer and the third the
     * changed-flags integer. An argument of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (branch) {
            0 -> invoke(
                p1 as ColumnScope, p2 as Composer, p3 as Int,
            )

            1 -> invoke(p1 as LazyItemScope, p2 as Composer, p3 as Int)
            else -> invoke(p1 as Int, p2 as Composer, p3 as Int)
        }
        // Always yields Unit, since each body only emits UI.
        return Unit
    }

    // WidthOptions(), DropdownMenuItem()
    @Suppress("UNCHECKED_CAST")
    fun invoke(it: ColumnScope, composer: Composer, i: Int) {
        // Runs the body unless the flags report unchanged inputs; bit 0 of i forces execution, and
        // in the skipped case the composer jumps past this group's slots.
        if (composer.shouldExecute((i and 0x11) != 16, i and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    63159155, i, -1,
                    "de.obvovan.stern.ui.developerOptions.imageLoading.WidthOptions.<anonymous>.<anonymous> (ImageLoadingScreen.kt:401)"
                )
            }
            // value is read as the list of widths, and each element must be a Number, which is
            // converted to Int for its label.
            val widths = value as List<*>
            widths.forEachIndexed { index, width ->
                val text = rememberComposableLambda(
                    129369355, true,
                    ComposablePreviewRunner((width as Number).toInt(), 26)
                )
                val onWidthSelected = extra as (Int) -> Unit
                // Builds a new click handler only when the index or the callback changed, or on
                // first composition while the slot still holds Composer.Empty; otherwise the
                // remembered handler is reused. The widths list and both states are captured but
                // are not part of this check.
                val invalid = composer.changed(index) or composer.changed(onWidthSelected)
                var onClick = composer.rememberedValue()
                if (invalid || onClick == Composer.Empty) {
                    onClick = CustomEventThunk(
                        index,
                        onWidthSelected,
                        widths,
                        holder as MutableIntState,
                        holder2 as MutableState<Boolean>
                    )
                    composer.updateRememberedValue(onClick)
                }
                // Emits one menu item per width, in list order.
                DropdownMenuItem(
                    text = text as @Composable () -> Unit,
                    onClick = onClick as () -> Unit,
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    // Headline item of the opulent article post header
    fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        val topMarginKeys = ITEM_ANCHOR_KEY
        // Uses the same skip rule as the dropdown body, with bit 0 of changed forcing execution.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2146244343,
                    changed,
                    -1,
                    "de.obvovan.stern.ui.home.components.opulentArticlePostHeader.<anonymous>.<anonymous> (ArticleDetailOpulentHeader.kt:130)"
                )
            }
            val windowType = value as WindowType
            val horizontalPadding: Dp
            // Compact windows get the compact padding and every other window type gets the content
            // inset. Each choice sits in its own replace group with a distinct key, so switching
            // window type replaces the group's slots.
            if (windowType == WindowType.Compact) {
                composer.startReplaceGroup(-956507935)
                horizontalPadding = AppTheme.dimensions.compactHorizontalPadding
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-956506017)
                horizontalPadding = AppTheme.dimensions.contentHorizontalInset
                composer.endReplaceGroup()
            }
            val paidContent = (extra as HeaderUiModel).isPaidContent
            // Caps the width at the teaser maximum, applies a graphics layer from AnchorFadeEffect
            // bound to the list state and the lead headline key, then pads last so the padding
            // falls inside the capped width.
            val modifier = Modifier
                .widthIn(max = AppTheme.dimensions.maxTeaserSize)
                .fillMaxWidth()
                .graphicsLayer(
                    AnchorFadeEffect(
                        holder as LazyListState,
                        "key_lead_content_headline",
                        1,
                    ),
                )
                .padding(horizontal = horizontalPadding)
            // holder2 carries the headline text.
            val headline = holder2 as String
            val textStyle: TextStyle
            // Long headlines get a different style: an 80-character headline uses
            // headlineXlWithShadow, while a 79-character one uses headlineSc2xlWithShadow.
            if (headline.length >= 80) {
                composer.startReplaceGroup(413684986)
                textStyle = AppTheme.typography.factTypography.headlineXlWithShadow
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(413785271)
                textStyle = AppTheme.typography.factTypography.headlineSc2xlWithShadow
                composer.endReplaceGroup()
            }
            Headline(
                text = headline,
                isPaidContent = paidContent,
                windowType = windowType,
                modifier = modifier,
                textAlign = TextAlign.Center,
                color = Color.White,
                style = textStyle,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    // GalleryImage()
    @Suppress("UNCHECKED_CAST")
    fun invoke(page: Int, composer: Composer, i: Int) {
        val page_ = page
        var i_ = i
        // If the caller left the page bits (mask 0x6) unset, they are filled here: 4 when the
        // composer sees a new page index and 2 when it is the same. For example, i = 0 with an
        // unchanged page gives i_ = 2.
        if (i_ and 0x6 == 0) {
            i_ = i_ or if (composer.changed(page_)) 4 else 2
        }
        // Runs unless the masked flags equal 18, and bit 0 forces execution; with i_ = 2 the
        // masked value is 2, so the body runs.
        if (composer.shouldExecute((i_ and 0x13) != 18, i_ and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -233506281, i_, -1,
                    "de.obvovan.stern.ui.teasers.gallery.GalleryImage.<anonymous>.<anonymous> (GalleryComponents.kt:108)"
                )
            }
            val images = value as List<ContentDataUiModel.Image>
            // page must be a valid index into images, otherwise this lookup throws.
            val image = images[page_]
            val onImageClick = extra as Function1<*, *>
            // A value of 4 in these bits marks the page as changed, which forces a new click
            // handler below.
            val pageChangedBits = i_ and 0xe
            val onImageOpen = holder as Function3<*, *, *, *>
            val pagerState = holder2 as PagerState
            // The handler is rebuilt when either callback, the page or the pager state changed, or
            // when a different list instance arrives (changedInstance compares by identity).
            // Composer.Empty covers first composition.
            val invalid = composer.changed(onImageClick) or (pageChangedBits == 4) or
                composer.changed(onImageOpen) or composer.changedInstance(images) or
                composer.changed(pagerState)
            var onClick = composer.rememberedValue()
            if (invalid || onClick == Composer.Empty) {
                onClick = w0(onImageClick, page_, onImageOpen, images, pagerState, 9)
                composer.updateRememberedValue(onClick)
            }
            // Renders the page with the cached handler, which takes an Int.
            GalleryImageContent(
                page_,
                image,
                images,
                onClick as (Int) -> Unit,
                null
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
