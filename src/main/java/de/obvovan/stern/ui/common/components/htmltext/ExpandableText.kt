/*
 * Renders HTML text as a collapsible block with an optional label above it and a "more" button
 * pinned to its bottom-right corner, plus modifiers for edge fades and a drawn scrollbar.
 * ExpandableText stores each text layout result in state, and that result feeds both the animated
 * line cap and whether the button shows, so the button appears only after a first layout has
 * reported overflow. When the passed ScrollState reports scrollable content, the text gets
 * vertical padding and a faded top and bottom edge through verticalFading. The verticalScrollbar
 * overloads draw a thumb whose position follows the scroll fraction.
 */
package de.obvovan.stern.ui.common.components.htmltext

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * Handles the tap in two ways: while collapsed, only the button calls onMoreClick, and only when
 * the text overflows; while expanded, a tap anywhere in the box calls it. The caller owns the
 * expanded flag and must flip it in onMoreClick. Neither click path shows a ripple.
 */
@Composable
fun ExpandableText(
    htmlText: String,
    htmlTextStyle: TextStyle,
    expanded: Boolean,
    interactionSource: MutableInteractionSource,
    buttonText: String,
    onMoreClick: () -> Unit,
    onLinkClick: (String, String) -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
    label: String? = null,
    buttonTextStyle: TextStyle = AppTheme.typography.factTypography.bodyCompactXs.copy(
        color = AppTheme.sternColorsPalette.txtReversed
    ),
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    maxLines: Int = 2,
    color: Color? = null,
) {
    // Holds the last layout reported by the text's onTextLayout, and stays null until the first
    // layout pass.
    val textLayoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Picks the line cap to animate towards. For example, with maxLines = 2 and a text that lays
    // out as one line, the target is 1 rather than 2. When expanded, the cap rises to 250 lines.
    val maxLinesCount = when {
        expanded -> 250
        textLayoutResultState.value?.lineCount?.let { it <= maxLines } == true -> textLayoutResultState.value?.lineCount
            ?: maxLines

        else -> maxLines
    }
    // Steps the line cap one integer at a time, so expanding and collapsing grow and shrink the
    // text line by line.
    val animatedMaxLines = animateIntAsState(
        targetValue = maxLinesCount,
        label = "maxLinesCount"
    )

    // Recomputed only when expanded or the layout result changes, so onTextLayout fires once per
    // new layout and not on every recomposition.
    val showExpandButton =
        remember(expanded, textLayoutResultState.value) {
            val textLayoutResult = textLayoutResultState.value
            if (textLayoutResult != null) {
                onTextLayout?.invoke(textLayoutResult)
                // hasVisualOverflow is true when the current line cap cut the text off, which is
                // what makes the button worth showing.
                expanded.not() && textLayoutResult.hasVisualOverflow
            } else false
        }
    // Reserves space under the text so that the overlaid button does not cover its last line.
    val paddingBottom = if (showExpandButton) AppTheme.dimensions.space05 else 0.dp
    // Fades the button over 300 ms instead of removing it. It stays composed and measured even at
    // alpha 0.
    val buttonAlpha by animateFloatAsState(
        targetValue = if (showExpandButton.not()) 0f else 1f,
        label = "buttonAlpha",
        animationSpec = tween(300)
    )

    // Latches to true the first time the content becomes scrollable. Nothing in this code resets
    // it.
    val showScroll = remember { mutableStateOf(false) }

    LaunchedEffect(key1 = scrollState) {
        // Watches maxValue as it changes after layout. A value above 0 means the text is taller
        // than its viewport.
        snapshotFlow { scrollState.maxValue }
            .collect {
                if (it > 0) {
                    showScroll.value = true
                }
            }
    }
    // Adds vertical padding only while the content can actually scroll.
    val boxModifier = if (scrollState.isScrollbarVisible() && showScroll.value) {
        modifier.padding(vertical = AppTheme.dimensions.space10)
    } else modifier

    Box(
        modifier = boxModifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Bottom)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = expanded,
                onClick = { onMoreClick.invoke() }
            )
    ) {
        // Measures the label, text and button as separate slots with a minimum size of 0, so each
        // takes only the size it needs.
        SubcomposeLayout { constraints ->
            val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
            val labelPlaceable = label?.let { labelText ->
                subcompose("label") {
                    BasicText(text = labelText, style = htmlTextStyle)
                }.first().measure(looseConstraints)
            }
            // The text's scroll, fade and bottom padding sit inside this slot, so they affect only
            // the text and not the label or button.
            val textPlaceable = subcompose("text") {
                BasicText(
                    text = AnnotatedString.fromHtml(
                        htmlText,
                        linkInteractionListener = { link ->
                            if (link is LinkAnnotation.Url) {
                                // Only URL annotations reach the callback, which receives the link
                                // together with the full HTML source.
                                onLinkClick(link.url, htmlText)
                            }
                        }
                    ),
                    modifier = Modifier
                        .verticalFading(scrollState.isScrollbarVisible() && showScroll.value)
                        .verticalScroll(scrollState)
                        .padding(bottom = paddingBottom),
                    style = htmlTextStyle,
                    onTextLayout = { textLayoutResultState.value = it },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = animatedMaxLines.value
                )
            }.first().measure(looseConstraints)
            // Measured after the text, so it reads the buttonAlpha and showExpandButton values of
            // this pass.
            val buttonPlaceable = subcompose("button") {
                BasicText(
                    text = buttonText,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .graphicsLayer { alpha = buttonAlpha }
                        .background(color ?: Color.Transparent)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = showExpandButton && !expanded,
                            onClick = onMoreClick
                        ),
                    style = buttonTextStyle
                )
            }.first().measure(looseConstraints)

            val labelHeight = labelPlaceable?.height ?: 0
            // The button is left out of the height sum, because it overlaps the text's padded
            // bottom and adds no height of its own.
            val height = labelHeight + textPlaceable.height
            layout(constraints.maxWidth, height) {
                labelPlaceable?.placeRelative(0, 0)
                textPlaceable.placeRelative(0, labelHeight)
                // Places the button at the bottom-right corner, with its x set to maxWidth minus
                // the button's width.
                buttonPlaceable.placeRelative(
                    constraints.maxWidth - buttonPlaceable.width,
                    height - buttonPlaceable.height
                )
            }
        }
    }
}

/**
 * maxValue is above 0 only when the content is taller than the scroll viewport.
 */
fun ScrollState.isScrollbarVisible() = maxValue > 0

/**
 * To add an edge fade to scrolling content vertically.
 */
fun Modifier.verticalFading(
    enable: Boolean,
    gradientHeight: Dp = 10.dp,
    gradientEndColor: Color = Color.Black,
    edge: VerticalFadeEdge = VerticalFadeEdge.Both
) = if (enable) {
    // An alpha just below 1 forces an offscreen layer, so the DstIn rects below mask only this
    // content and not whatever is drawn behind it.
    graphicsLayer { alpha = 0.99f }
        .drawWithCache {
            // With a density of 2, the default 10 dp becomes 20 px, so the top fade covers rows
            // 0–20 and the bottom fade covers the last 20 rows.
            val gradientHeightPx = gradientHeight.toPx()
            val topBrush = Brush.verticalGradient(
                colors = listOf(Color.Transparent, gradientEndColor),
                startY = 0f,
                endY = gradientHeightPx
            )
            val bottomBrush = Brush.verticalGradient(
                colors = listOf(gradientEndColor, Color.Transparent),
                startY = size.height - gradientHeightPx,
                endY = size.height
            )
            // The content is drawn first because DstIn keeps what is already drawn, scaled by the
            // brush's alpha. The transparent end of each gradient therefore hides the content
            // fully at that edge.
            onDrawWithContent {
                drawContent()
                when (edge) {
                    VerticalFadeEdge.Both -> {
                        drawRect(brush = topBrush, blendMode = BlendMode.DstIn)
                        drawRect(brush = bottomBrush, blendMode = BlendMode.DstIn)
                    }

                    VerticalFadeEdge.Top -> drawRect(brush = topBrush, blendMode = BlendMode.DstIn)
                    VerticalFadeEdge.Bottom -> drawRect(brush = bottomBrush, blendMode = BlendMode.DstIn)
                }
            }
        }
} else this

/**
 * To add an edge fade to scrolling content horizontally.
 */
fun Modifier.horizontalFading(
    enable: Boolean,
    gradientWidth: Dp = 10.dp
) = if (enable) {
    // Uses the same offscreen-layer trick as verticalFading, so the masks affect only this
    // content.
    graphicsLayer { alpha = 0.99f }
        .drawWithContent {
            this.drawContent()
            // Builds the brushes on every draw, and always fades both the left and right edges.
            val gradientWidthPx = gradientWidth.toPx()
            drawRect(
                brush = Brush.horizontalGradient(
                    colors = listOf(Color.Transparent, Color.Black),
                    startX = 0f,
                    endX = gradientWidthPx
                ),
                blendMode = BlendMode.DstIn
            )
            drawRect(
                brush = Brush.horizontalGradient(
                    colors = listOf(Color.Black, Color.Transparent),
                    startX = size.width - gradientWidthPx,
                    endX = size.width
                ),
                blendMode = BlendMode.DstIn
            )
        }
} else this

/**
 * To add scrollbar to scrolling content vertically.
 *
 * @param scrollState The [ScrollState]
 * @param width The width of the scrollbar
 * @param cornerRadius The corner radius of the scrollbar
 * @param topPadding The padding above the scrollbar
 * @param bottomPadding The padding below the scrollbar
 * @param scrollBarColor The color of the scrollbar
 */
fun Modifier.verticalScrollbar(
    scrollState: ScrollState,
    width: Dp,
    cornerRadius: Dp,
    topPadding: Dp,
    bottomPadding: Dp,
    scrollBarColor: Color = Color.White
) = drawWithCache {
    // Padding and size values are converted once and reused until the size or the captured values
    // change.
    val topPaddingPx: Float = topPadding.toPx()
    val bottomPaddingPx: Float = bottomPadding.toPx()
    val widthPx = width.toPx()
    val cornerRadiusPx = cornerRadius.toPx()
    // Given in raw pixels rather than dp, it keeps the thumb this far below the top padding when
    // the scroll value is 0.
    val barYPadding = 16
    onDrawWithContent {
        drawContent()
        // This check keeps maxValue above 0, so the scroll fraction below never divides by zero.
        if (scrollState.isScrollbarVisible()) {

            val availableHeight = size.height - topPaddingPx - bottomPaddingPx
            // The thumb is always a quarter of the usable height. For example, with a height of
            // 400 px and no padding, availableHeight is 400 and barHeight is 100.
            val barHeight = availableHeight / 4
            // The scroll fraction moves the bar across availableHeight - barHeight - barYPadding.
            // Continuing the example, value/maxValue = 0.5 gives barY = 16 + 0 + 0.5 × 284 = 158.
            val barY = barYPadding + topPaddingPx + (scrollState.value / scrollState.maxValue.toFloat()) *
                    (availableHeight - barHeight - barYPadding)
            // The thumb hugs the right edge. At the end of the scroll, its bottom lands exactly at
            // size.height minus bottomPadding.
            drawRoundRect(
                scrollBarColor,
                topLeft = Offset(size.width - widthPx, barY),
                size = Size(widthPx, barHeight),
                cornerRadius = CornerRadius(cornerRadiusPx)
            )
        }
    }
}

/**
 * Uses one padding value for both top and bottom, and forwards everything else unchanged.
 */
fun Modifier.verticalScrollbar(
    scrollState: ScrollState,
    width: Dp,
    cornerRadius: Dp,
    verticalPadding: Dp,
    scrollBarColor: Color = Color.White
) = verticalScrollbar(
    scrollState = scrollState,
    width = width,
    topPadding = verticalPadding,
    bottomPadding = verticalPadding,
    scrollBarColor = scrollBarColor,
    cornerRadius = cornerRadius
)
