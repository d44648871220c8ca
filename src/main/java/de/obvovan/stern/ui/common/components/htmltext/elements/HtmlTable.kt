/*
 * Renders a jsoup table element as a Compose column of striped rows, reading only the rows of the
 * first tbody. Each row's direct children become equal-width Cards whose content is drawn by
 * TableCell. Padding and gaps depend on the window type. The "with-head" flag, row index and the
 * caller's column and row counts are passed through to each cell.
 */
package de.obvovan.stern.ui.common.components.htmltext.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.components.htmltext.HtmlElementsScope
import de.obvovan.stern.ui.common.components.htmltext.HtmlTags
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType

import org.jsoup.nodes.Element

@Composable
fun HtmlElementsScope.Table(
    element: Element,
    tag: String,
    columnCount: Int,
    rowCount: Int,
    windowType: WindowType,
    onClick: ((String, String) -> Unit)?,
    modifier: Modifier = Modifier
) {
    // This flag is only forwarded to each TableCell and is not used elsewhere in this function.
    val isHorizontalRound = element.classNames().contains("with-head")
    // Nothing is drawn when the table has no body
    val rows = element.getElementsByTag(HtmlTags.TBODY.tagName).firstOrNull()
        ?.getElementsByTag(HtmlTags.TR.tagName) ?: return
    val isCompactWidth = windowType == WindowType.Compact
    // Compact windows get space15 padding and a space10 gap between cells; every other window type
    // gets space20 and space30.
    val padding = if (isCompactWidth) {
        AppTheme.dimensions.space15
    } else {
        AppTheme.dimensions.space20
    }
    val horizontalSpacing = if (isCompactWidth) {
        AppTheme.dimensions.space10
    } else {
        AppTheme.dimensions.space30
    }
    Column(
        modifier = modifier
            .setTagAndId(tag)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // rowIndex starts at zero, so the first row gets bgSubtle, the second bgDefault, and so
        // on.
        for ((rowIndex, row) in rows.withIndex()) {
            // Alternating row backgrounds
            val backgroundColor = if (rowIndex % 2 == 0) {
                AppTheme.sternColorsPalette.bgSubtle
            } else {
                AppTheme.sternColorsPalette.bgDefault
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor)
                    .padding(padding),
                horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
                verticalAlignment = Alignment.Top
            ) {
                for (cell in row.children()) {
                    // Each cell has weight 1f, so three cells each take a third of the width left
                    // after spacing. Rows with different cell counts therefore get different cell
                    // widths. Square corners and the row's colour make cells blend into the
                    // stripe.
                    Card(
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(0.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = backgroundColor
                        )
                    ) {
                        // columnCount and rowCount come from the caller and are not counted here.
                        TableCell(cell, isHorizontalRound, rowIndex, columnCount, rowCount, onClick)
                    }
                }
            }
        }
    }
}
