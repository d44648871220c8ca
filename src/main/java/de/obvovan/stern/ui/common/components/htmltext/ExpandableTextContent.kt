/*
 * Renders a block of HTML text anchored to the bottom of the caller's Box, with an optional dimmer
 * secondary text below it. The caller supplies the scroll state, the line limit and the expansion
 * flags. The main text's layout callback writes back into expandedState, and while the text is
 * collapsed a transparent overlay turns taps on it into onClick. Bottom padding is reserved only
 * while the scrollbar is showing, so the content does not jump before it appears.
 */
package de.obvovan.stern.ui.common.components.htmltext

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.cyletra.player.googleAnalytics.SwitchLambda
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlText
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * Holds every input as a constructor value so the composable body in invoke takes no parameters;
 * the BoxScope is kept only to reach its align modifier.
 */
class ExpandableTextContent(
    private val boxScope: BoxScope,
    private val scrollState: ScrollState,
    private val scrollbarVisibleState: MutableState<Boolean>,
    private val moreText: String?,
    private val text: String,
    private val textStyle: TextStyle,
    private val onLinkClick: (String, String) -> Unit,
    private val textColor: Color?,
    private val isExpanded: Boolean,
    private val isCollapsible: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val onClick: () -> Unit,
    private val maxLines: State<Int>,
    private val expandedState: MutableState<Boolean>,
    private val moreTextStyle: TextStyle,
) {

    @Composable
    operator fun invoke() {
        // correct padding will be applied once the scrollbar appears
        val finalInnerPaddingBottom: Dp = when {
            // Both the scroll-state check and the shared visibility flag must be true; if either
            // is false, no bottom space is reserved.
            isScrollbarVisible(scrollState) && scrollbarVisibleState.value -> {
                AppTheme.dimensions.space10
            }

            else -> {
                0.dp
            }
        }

        // align exists only inside BoxScope, so the stored scope is entered to build this
        // modifier, which pins the column to the bottom-start corner of the caller's Box.
        val modifier: Modifier = with(boxScope) {
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .animateContentSize()
                .padding(bottom = finalInnerPaddingBottom)
                .align(Alignment.BottomStart)
        }

        Column(modifier) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                // The main text is cut to maxLines with an ellipsis, and after each layout
                // expandedState becomes true exactly when nothing was cut off, so text that fits
                // within the limit reports itself as expanded.
                HtmlText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .animateContentSize()
                        .alpha(0.8f)
                        .semantics(properties = SwitchLambda(22)),
                    text = text,
                    style = textStyle,
                    maxLines = maxLines.value,
                    overflow = TextOverflow.Ellipsis,
                    onTextLayout = { expandedState.value = !it.hasVisualOverflow },
                    onLinkClick = onLinkClick,
                    color = textColor
                )

                // The tap overlay exists only while the text is not expanded and is collapsible;
                // matchParentSize makes it cover exactly the text's box without changing the
                // measured size.
                if (!isExpanded) {
                    if (isCollapsible) {
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null, // no ripple effect
                                    onClick = onClick
                                )
                        )
                    }
                }
            }

            // The secondary text is skipped entirely when moreText is null; it is limited to two
            // lines and passes no layout or link callbacks.
            moreText?.let {
                HtmlText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .animateContentSize()
                        .padding(top = AppTheme.dimensions.space15)
                        .alpha(0.5f)
                        .semantics(properties = SwitchLambda(23)),
                    text = moreText,
                    style = moreTextStyle,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
