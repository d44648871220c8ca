/*
 * Draws a full-width, colored block of teasers: a header, a lead teaser, the remaining teasers,
 * and an optional chip button. All inputs are captured at construction, and invoke lays them out
 * in one horizontally centered Column. The caller's teaserContent draws each teaser, so this class
 * decides only placement and spacing. windowType picks the layout: Compact stacks the remaining
 * teasers in one column, and any other window type puts them in rows of two. windowType also
 * chooses the vertical padding and the gap sizes.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel

/**
 * Implements a composable () -> Unit, so an instance can be passed wherever a composable content
 * lambda is expected.
 */
internal class ExtraTeaserBlockContent(
    private val modifier: Modifier,
    private val backgroundColor: Color,
    private val windowType: WindowType,
    private val teaserGroup: ContentDataUiModel.TeaserGroup,
    private val teasers: List<ContentDataUiModel>,
    private val text: String?,
    private val onTextClick: (String) -> Unit,
    private val teaserContent: @Composable (ContentDataUiModel) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every padding and gap below comes from these theme dimensions, so spacing changes belong
        // in the theme rather than here.
        val dimensions = AppTheme.dimensions
        // Vertical padding is space40 for Compact and space70 for every other window type.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(
                    horizontal = dimensions.teaserBlockHorizontalInset,
                    vertical = if (windowType == WindowType.Compact) dimensions.space40 else dimensions.space70,
                ),
        ) {
            ExtraHeader(
                headline = teaserGroup.headline,
                description = teaserGroup.description,
                windowType = windowType,
            )
            // Only Expanded gets an extra gap under the header; Compact and any other type go
            // straight to the lead teaser.
            if (windowType == WindowType.Expanded) {
                Spacer(Modifier.height(dimensions.space10))
            }

            // The lead teaser is drawn on its own, capped at maxTeaserSize; with an empty list
            // nothing is drawn here and restTeasers is empty too.
            teasers.firstOrNull()?.let { first ->
                Box(
                    modifier = Modifier.widthIn(max = dimensions.maxTeaserSize),
                    contentAlignment = Alignment.TopStart,
                ) {
                    teaserContent(first)
                }
            }

            // For a list of zero or one teasers, drop(1) yields an empty list, so the whole grid
            // section and its leading space05 gap are skipped.
            val restTeasers = teasers.drop(1)
            if (restTeasers.isNotEmpty()) {
                Spacer(Modifier.height(dimensions.space05))
                if (windowType == WindowType.Compact) {
                    // Gaps go only between items, never after the last; three remaining teasers
                    // get two space30 gaps.
                    restTeasers.forEachIndexed { index, teaser ->
                        Box(
                            modifier = Modifier.widthIn(max = dimensions.maxTeaserSize),
                            contentAlignment = Alignment.TopStart
                        ) {
                            teaserContent(teaser)
                        }
                        if (index < restTeasers.lastIndex) {
                            Spacer(Modifier.height(dimensions.space30))
                        }
                    }
                } else {
                    // Two teasers per row; a lone teaser in the last row keeps half the width.
                    val rows = restTeasers.chunked(2)

                    // Five remaining teasers chunk into rows of 2, 2 and 1, giving three rows with
                    // two space30 gaps between them.
                    rows.forEachIndexed { rowIndex, rowItems ->
                        Row(
                            modifier = Modifier
                                .widthIn(max = dimensions.maxTeaserSize)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Each box has weight 1f, so two teasers split the row width equally
                            // once the space30 gap is taken out.
                            rowItems.forEachIndexed { itemIndex, teaser ->
                                Box(
                                    modifier = Modifier.weight(1f),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    teaserContent(teaser)
                                }

                                if (itemIndex < rowItems.size - 1) {
                                    Spacer(Modifier.width(dimensions.space30))
                                }
                            }

                            // A single teaser in a row gets the same space30 gap and weight-1f
                            // filler a pair would have, so it keeps exactly the width of one half
                            // of a paired row.
                            if (rowItems.size < 2) {
                                Spacer(modifier = Modifier.width(dimensions.space30))
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }

                        if (rowIndex < rows.lastIndex) {
                            Spacer(Modifier.height(dimensions.space30))
                        }
                    }
                }
            }


            // isNullOrBlank smart-casts text to String for chipText; null, empty or
            // whitespace-only text drops the button and both of its spacers.
            if (!text.isNullOrBlank()) {
                Spacer(Modifier.height(if (windowType == WindowType.Expanded) dimensions.space80 else dimensions.space70))
                ExtraButton(
                    chipText = text,
                    onClick = onTextClick,
                )
                // The bottom gap under the button is space15 for Compact and space10 otherwise,
                // which is the reverse of which type gets the larger gap above it.
                Spacer(Modifier.height(if (windowType == WindowType.Compact) dimensions.space15 else dimensions.space10))
            }
        }
    }
}
