/*
 * Renders a list element with optional ad labels, image and credits above a text block that is cut
 * to a fixed height until the user expands it. ExpandableListElement holds the expanded and
 * overflow flags. ExpandableContent measures ContentSection at full height in a SubcomposeLayout
 * and reports through a callback whether that height exceeds the limit. It then places either the
 * full measurement or a second, gradient-faded ContentSection held to the limit. The reported
 * overflow flag decides whether the read more/less button appears, and the button flips the
 * expanded flag, which drives a new measurement.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.buttons.AppButtonWithIcon
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.components.image.ImageCreditsElement
import de.obvovan.stern.ui.common.components.text.AdLabel
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio

/**
 * Owns the expand/collapse state for one element and draws a stripe beside the credits, text and
 * button column; the image sits above that column, outside the stripe.
 */
@Composable
fun ExpandableListElement(
    content: ContentDataUiModel.AppListElement,
    windowType: WindowType,
    navigateToImageLightBox: (String, Int) -> Unit,
    onExternalUrlClicked: (String, String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts false, so every element first appears collapsed; plain remember keeps it across
    // recompositions only, not across configuration changes.
    val isExpanded: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Written only from ExpandableContent's measure pass; it starts false, so the button is hidden
    // until the first measurement reports overflow and the state change recomposes this function.
    val isOverflowing: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Passed on as heightLimit and converted to pixels inside the measure policy.
    val collapsedHeightLimit = AppTheme.dimensions.maxHeightOfListElement

    // Compact windows use compactHorizontalPadding, Medium and Expanded use
    // contentHorizontalInset; ImageSection repeats the same choice.
    val horizontalPadding = if (windowType == WindowType.Compact) {
        AppTheme.dimensions.compactHorizontalPadding
    } else {
        AppTheme.dimensions.contentHorizontalInset
    }

    Column(
        modifier = modifier
            .padding(
                horizontal = horizontalPadding,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content.adLabels?.let {
            AdLabel(
                it,
                modifier = Modifier
                    .padding(bottom = AppTheme.dimensions.space05),
            )
        }
        // When image is null, the stripe drawer below also draws a top edge to close the box.
        content.image?.let {
            ImageSection(
                image = it,
                windowType = windowType,
                // The lightbox looks its images up by the key of this list element, which holds them.
                navigateToImageLightBox = { _, index -> navigateToImageLightBox(content.key, index) },
                onExternalUrlClicked = onExternalUrlClicked,
            )
        }
        val borderColor = AppTheme.sternColorsPalette.bdSubtle300

        // Keyed on content and borderColor so the draw lambda is rebuilt when the element or theme
        // colour changes; it reads content.image at draw time to decide on the top line.
        val stripeDrawer = remember<DrawScope.() -> Unit>(content, borderColor) {
            {
                // stripe along the start edge, closed at the top when no image is shown above
                val strokeWidth = 1.dp.toPx()
                // x = 0 from the top to the full height of the inner Column, so the line spans
                // credits, text and the button or spacer.
                drawLine(borderColor, Offset(0f, 0f), Offset(0f, size.height), strokeWidth)
                if (content.image == null) {
                    drawLine(borderColor, Offset(0f, 0f), Offset(size.width, 0f), strokeWidth)
                }
            }
        }

        Column(
            modifier = Modifier.drawBehind(stripeDrawer),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.space15))
            // With no image both safe calls yield null, isNullOrEmpty is true for each, and
            // creditsAvailable is false; otherwise either non-empty credits or description HTML is
            // enough.
            val creditsAvailable = !content.image?.credits.isNullOrEmpty() || !content.image?.descriptionHtml.isNullOrEmpty()
            if (creditsAvailable) {
                // Same per-window values as ContentSection's horizontal padding, so credits line
                // up with the headline and teaser text.
                val horizontalPaddingCredits = when (windowType) {
                    WindowType.Compact -> AppTheme.dimensions.space30
                    WindowType.Medium -> AppTheme.dimensions.space40
                    WindowType.Expanded -> AppTheme.dimensions.space50
                }
                ImageCreditsElement(
                    windowType = windowType,
                    htmlCredits = content.image?.descriptionHtml,
                    credits = content.image?.credits,
                    modifier = Modifier.padding(PaddingValues(horizontal = horizontalPaddingCredits)),
                    onExternalUrlClicked = onExternalUrlClicked,
                )
            }
            // the actual teaser
            ExpandableContent(
                element = content,
                windowType = windowType,
                isExpanded = isExpanded.value,
                onOverflowMeasured = { overflowing ->
                    isOverflowing.value = overflowing
                }, // capture overflow state
                heightLimit = collapsedHeightLimit,
                onExternalUrlClicked = onExternalUrlClicked,
            )

            // Only overflowing content gets a toggle; content that fits is shown in full and never
            // needs one.
            if (isOverflowing.value) {
                val buttonText = if (isExpanded.value) {
                    stringResource(id = R.string.generic_read_less)
                } else {
                    stringResource(id = R.string.generic_read_more)
                }

                val icon = if (isExpanded.value) {
                    painterResource(R.drawable.ic_caret_up)
                } else {
                    painterResource(R.drawable.ic_caret_down)
                }
                // Toggling isExpanded changes the argument to ExpandableContent, whose measure
                // policy then places either the full or the cut content.
                AppButtonWithIcon(
                    text = buttonText,
                    onClick = { isExpanded.value = !isExpanded.value },
                    tag = "mehrButton",
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    painter = icon,
                )
            } else {
                // Uses the same heights as the gradient in ContentSection (space50 on Expanded,
                // space40 otherwise) as bottom spacing where no button is shown.
                Spacer(
                    modifier = Modifier.height(
                        if (windowType == WindowType.Expanded) {
                            AppTheme.dimensions.space50
                        } else {
                            AppTheme.dimensions.space40
                        },
                    ),
                )
            }
        }
    }
}

/**
 * Chooses an aspect ratio for the teaser image and sends taps on the image to the lightbox with
 * the image key and index 0.
 */
@Composable
fun ImageSection(
    image: ContentDataUiModel.Image,
    windowType: WindowType,
    navigateToImageLightBox: (String, Int) -> Unit,
    onExternalUrlClicked: (String, String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val horizontalPadding = if (windowType == WindowType.Compact) {
        AppTheme.dimensions.compactHorizontalPadding
    } else {
        AppTheme.dimensions.contentHorizontalInset
    }

    // The first positive ratio wins: preferredRatio, then originalRatio, then a per-window
    // default; null or zero ratios count as absent. Example: preferred null, original 1.5 gives
    // the lookup for 1.5; if a lookup yields null, the trailing elvis falls back to 4X3.
    val aspectRatio = when {
        (image.imageReference?.preferredRatio ?: 0.0) > 0.0 -> {
            // preferredRatio takes precedence if set
            ImageAspectRatio.getAspectRatioByDoubleValue(image.imageReference?.preferredRatio)
        }

        (image.imageReference?.originalRatio ?: 0.0) > 0.0 -> {
            // if preferredRatio is not available get data from imageReference originalRatio
            ImageAspectRatio.getAspectRatioByDoubleValue(image.imageReference?.originalRatio)
        }

        // Reached only when neither ratio is positive; Compact falls to the else branch and gets
        // 1X1.
        windowType == WindowType.Medium -> {
            ImageAspectRatio.AspectRatio.Ratio4X3
        }

        windowType == WindowType.Expanded -> {
            ImageAspectRatio.AspectRatio.Ratio3X2
        }

        else -> {
            // compact devices
            ImageAspectRatio.AspectRatio.Ratio1X1
        }
    } ?: ImageAspectRatio.AspectRatio.Ratio4X3

    // teaser image with conditional padding
    Box(
        modifier = modifier.clickable {
            // The single image always opens at index 0.
            navigateToImageLightBox.invoke(image.key, 0)
        },
        contentAlignment = Alignment.TopStart,
    ) {
        val innerModifier = Modifier.fillMaxWidth()
        // No bottom padding is set; the image's top gap comes from space20 and its sides match the
        // element's outer padding.
        val padding = PaddingValues(
            start = horizontalPadding,
            top = AppTheme.dimensions.space20,
            end = horizontalPadding,
        )
        // The image takes its own taps, so it opens the lightbox just as the surrounding Box does.
        TeaserImage(
            image = image,
            onZoomClick = { navigateToImageLightBox.invoke(image.key, 0) },
            windowType = windowType,
            modifier = innerModifier,
            onExternalUrlClicked = onExternalUrlClicked,
            contentPaddingValues = padding,
            aspectRatio = aspectRatio,
        )
    }
}

/**
 * Lays out the headline and teaser HTML; with showGradient true it fades the bottom of the teaser,
 * which ExpandableContent uses for the collapsed view.
 */
@Composable
fun ContentSection(
    content: ContentDataUiModel.AppListElement,
    windowType: WindowType,
    showGradient: Boolean,
    onExternalUrlClicked: (String, String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Text padding steps up with the window size; the credits in ExpandableListElement use the
    // same values.
    val horizontalPadding = when (windowType) {
        WindowType.Compact -> AppTheme.dimensions.space30
        WindowType.Medium -> AppTheme.dimensions.space40
        WindowType.Expanded -> AppTheme.dimensions.space50
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .clipToBounds(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // compact devices get a smaller top spacing
        val padding = if (windowType == WindowType.Compact) {
            AppTheme.dimensions.space25
        } else {
            AppTheme.dimensions.space30
        }

        // Top gap before the headline, smaller on Compact as chosen above.
        Spacer(modifier = Modifier.height(padding))

        // The headline is optional and drawn with visible overflow, so the height cut comes only
        // from the measured constraints and clipToBounds.
        content.headline?.let { headline ->
            HtmlContainerItem(
                html = headline,
                windowType = windowType,
                style = AppTheme.typography.factTypography.headlineScLg.copy(color = AppTheme.sternColorsPalette.txtSubtle900),
                modifier = Modifier
                    .background(color = Color.Transparent)
                    .padding(bottom = AppTheme.dimensions.space15),
                overflow = TextOverflow.Visible,
                brand = content.brandIdentifier,
            )
        }

        // Blank or whitespace-only teaser HTML is skipped entirely, which also drops the gradient;
        // orEmpty below only satisfies the non-null parameter.
        if (!content.teaserHtml.isNullOrBlank()) {
            // The Box stacks the gradient over the text; when the Column is height-limited the Box
            // is bounded too, so BottomCenter places the fade at the cut edge.
            Box(contentAlignment = Alignment.TopStart) {
                HtmlContainerItem(
                    html = content.teaserHtml.orEmpty(),
                    windowType = windowType,
                    modifier = Modifier.clipToBounds(),
                    style = AppTheme.typography.factTypography.bodyBase.copy(color = AppTheme.sternColorsPalette.txtSubtle900),
                    overflow = TextOverflow.Visible,
                    brand = content.brandIdentifier,
                    onLinkClick = onExternalUrlClicked,
                )
                // gradient overlay at the bottom of the teaser text
                if (showGradient) {
                    // Expanded windows get a taller fade, space50 versus space40.
                    val gradientHeight = if (windowType == WindowType.Expanded) {
                        AppTheme.dimensions.space50
                    } else {
                        AppTheme.dimensions.space40
                    }
                    // Declared after the text so it draws on top, fading from transparent to
                    // opaque white across the bottom of the visible text.
                    Spacer(
                        modifier = Modifier
                            .height(gradientHeight)
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(Color.Transparent, Color.White.copy(alpha = 1f)),
                                ),
                            )
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                    )
                }
            }
        }
    }
}

/**
 * Measures the content, reports whether it exceeds [heightLimit] and
 * shows it either in full or cut to the limit.
 */
@Composable
private fun ExpandableContent(
    element: ContentDataUiModel.AppListElement,
    windowType: WindowType,
    isExpanded: Boolean,
    heightLimit: Dp,
    onExternalUrlClicked: (String, String?) -> Unit,
    onOverflowMeasured: (isOverflowing: Boolean) -> Unit,
) {
    // Read during composition because the measure lambda needs it to convert heightLimit to
    // pixels.
    val density = LocalDensity.current
    SubcomposeLayout(
        measurePolicy = { constraints ->
            val limitPx = with(density) { heightLimit.roundToPx() }

            // 1. Measure the full content to know its true height
            val expandedContent = subcompose(TeaserSlot.EXPANDED) {
                // The EXPANDED slot is composed on every measure without a gradient; minHeight 0
                // and infinite maxHeight give the natural height. Example: limit 300px, natural
                // 420px, so overflowing is true.
                ContentSection(element, windowType, false, onExternalUrlClicked)
            }.map { it.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)) }

            val trueHeight = expandedContent.sumOf { it.height }
            val isOverflowing = trueHeight > limitPx

            // 2. Report overflow to the parent
            onOverflowMeasured(isOverflowing)

            // 3. Placement logic
            if (isExpanded || !isOverflowing) {
                // Layout: place content top to bottom
                layout(constraints.maxWidth, trueHeight) {
                    // Children are stacked, so the layout height trueHeight equals the sum of
                    // their heights.
                    var currentY = 0
                    expandedContent.forEach { placeable ->
                        placeable.place(0, currentY)
                        currentY += placeable.height
                    }
                }
            } else {
                // collapsed: content cut to the height limit with a gradient at the bottom
                val collapsedContent = subcompose(TeaserSlot.COLLAPSED) {
                    // Composed only when collapsed and overflowing, with the gradient on and
                    // maxHeight limitPx; ContentSection's clipToBounds hides text past the limit.
                    ContentSection(element, windowType, true, onExternalUrlClicked)
                }.map { it.measure(constraints.copy(minHeight = 0, maxHeight = limitPx)) }

                // ContentSection emits one root Column, so this is a single placeable whose height
                // is at most limitPx.
                layout(constraints.maxWidth, collapsedContent.sumOf { it.height }) {
                    collapsedContent.forEach { it.place(0, 0) }
                }
            }
        },
    )
}

/**
 * Separate slot ids keep the full and collapsed subcompositions apart, so each keeps its own
 * composition state.
 */
private enum class TeaserSlot { COLLAPSED, EXPANDED }
