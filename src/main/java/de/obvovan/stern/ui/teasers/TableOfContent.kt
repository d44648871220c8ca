/*
 * Renders a table-of-contents block: a headline row with a list icon, followed by a tree-style
 * list of tappable link entries. TableOfContent lays out the header and passes the links and the
 * selection callback on to NavigationLinks. NavigationLinks draws a vertical guide line and a
 * short horizontal branch per entry on Canvases. Both are positioned from the measured text layout
 * of the last entry, which feeds shared state that triggers re-layout. Tapping an entry waits
 * briefly, then hands the part of its link after the last "#" to the callback.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.teaser.domain.SubNavigationLinks
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Stacks the headline row above NavigationLinks in a start-aligned column; onScrollToContentIndex
 * is passed through unchanged as the link selection callback.
 */
@Composable
fun TableOfContent(
    links: List<SubNavigationLinks>,
    headline: String,
    onScrollToContentIndex: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = AppTheme.dimensions.space02),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .background(
                        color = AppTheme.sternColorsPalette.bdSubtle200,
                        shape = RoundedCornerShape(8.dp),
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // The icon's own align(Center) places it in the middle of the 28 dp square,
                // regardless of the Box's TopStart contentAlignment.
                Icon(
                    painter = painterResource(id = R.drawable.ic_list_bullets),
                    contentDescription = "listBulletsIcon",
                    modifier = Modifier
                        .padding(4.dp)
                        .align(Alignment.Center),
                    tint = AppTheme.sternColorsPalette.txtDefault,
                )
            }
            Spacer(modifier = Modifier.width(AppTheme.dimensions.space15))
            SimpleTextView(
                text = headline,
                tag = "headline",
                style = AppTheme.typography.factTypography.headlineScMd.copy(
                    color = AppTheme.sternColorsPalette.txtDefault,
                ),
            )
        }
        NavigationLinks(
            links = links,
            onLinkSelect = onScrollToContentIndex,
        )
    }

}

@Composable
fun NavigationLinks(
    links: List<SubNavigationLinks>,
    onLinkSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scope tied to this composition, so pending delayed clicks are cancelled if the list leaves
    // the screen.
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    val lineColor = AppTheme.sternColorsPalette.bdSubtle200
    val strokeWidth = 2.dp
    val branchWidth = 17.dp
    val lineStartPadding = 14.5.dp
    val topSpacing = 27.dp

    // Height in px of the vertical guide line
    val lineHeight = remember { mutableFloatStateOf(0f) }
    // lineCount and textHeight start at 1 and 1.dp so the divisions below never divide by zero
    // before the last entry reports its text layout.
    val lineCount = remember { mutableIntStateOf(1) }
    val textHeight = remember { mutableStateOf(1.dp) }

    // Shortens the guide line so it ends level with the branch of the last entry rather than at
    // the bottom of the Box. It subtracts textHeight - textHeight/lineCount from the Box height.
    // For example, a two-line last label 40 dp tall removes 20 dp, while a one-line label removes
    // 0.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                lineHeight.floatValue = coordinates.size.height - with(density) {
                    (textHeight.value - textHeight.value / lineCount.intValue).toPx()
                }
            },
    ) {
        Column(modifier = Modifier.padding(start = lineStartPadding)) {
            // The top spacer is added only before the first entry and pushes all entries below the
            // start of the guide line.
            links.forEachIndexed { index, link ->
                if (index == 0) {
                    Spacer(modifier = Modifier.height(topSpacing))
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Horizontal branch from the guide line to the entry
                    Canvas(
                        modifier = Modifier
                            .width(branchWidth)
                            .offset(y = textHeight.value / lineCount.intValue),
                    ) {
                        // The Canvas has a width but no height, so this draws at its top edge. Its
                        // y offset is one text line of the last label, and that offset is applied
                        // to every row.
                        drawLine(
                            color = lineColor,
                            start = Offset(0f, 0f),
                            end = Offset(size.width, 0f),
                            strokeWidth = strokeWidth.toPx(),
                        )
                    }
                    TextButton(
                        onClick = {
                            scope.launch {
                                // The callback runs 300 ms after the tap, inside the remembered
                                // scope.
                                delay(300L)
                                // A null link does nothing. substringAfterLast returns the whole
                                // string when there is no "#", so "page#intro" gives "intro" and
                                // "page" gives "page".
                                link.link?.let {
                                    it.substringAfterLast("#")?.let {
                                        onLinkSelect(it)
                                    }
                                }
                            }
                        },
                        modifier = Modifier,
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = AppTheme.sternColorsPalette.bgDarkTransparent400,
                            disabledContentColor = AppTheme.sternColorsPalette.bgDarkTransparent400,
                        ),
                    ) {
                        Text(
                            text = link.label,
                            color = AppTheme.sternColorsPalette.txtDefault,
                            onTextLayout = { result ->
                                if (index == links.lastIndex) {
                                    // Only the last entry writes this state; the change recomposes
                                    // the branch offsets and re-runs the guide line height
                                    // calculation.
                                    lineCount.intValue = result.lineCount
                                    textHeight.value = with(density) { result.size.height.toDp() }
                                }
                            },
                        )
                    }
                }
            }
        }
        // Vertical guide line along the entries
        Canvas(
            modifier = Modifier
                .width(branchWidth)
                .align(Alignment.TopStart)
                .padding(start = lineStartPadding),
        ) {
            // The start padding of 14.5 dp inside the 17 dp Canvas moves x = 0 to the same start
            // inset as the entry column, so the vertical line meets the branch starts.
            drawLine(
                color = lineColor,
                start = Offset(0f, 0f),
                end = Offset(0f, lineHeight.floatValue),
                strokeWidth = strokeWidth.toPx(),
            )
        }
    }
}
