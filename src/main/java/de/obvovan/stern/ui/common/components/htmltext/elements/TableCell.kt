package de.obvovan.stern.ui.common.components.htmltext.elements

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import de.obvovan.stern.ui.common.components.htmltext.HtmlElementsScope
import de.obvovan.stern.ui.common.theme.AppTheme
import org.jsoup.nodes.Element

/**
 * One cell of [Table]: th cells, and the first row of a "with-head" table ([isHorizontalRound]),
 * are bold; the cell's inner HTML is rendered with links.
 */
@Composable
fun HtmlElementsScope.TableCell(
    cell: Element,
    isHorizontalRound: Boolean,
    rowIndex: Int,
    columnCount: Int,
    rowCount: Int,
    onClick: ((String, String) -> Unit)?,
) {
    val body = AppTheme.typography.factTypography.body
    val isHead = cell.tagName().lowercase() == "th" || (isHorizontalRound && rowIndex == 0)
    HtmlText(
        text = cell.html(),
        modifier = Modifier.fillMaxWidth(),
        textStyle = if (isHead) body.copy(fontWeight = FontWeight.Bold) else body,
        onLinkClick = onClick,
        spanStyle = SpanStyle(textDecoration = TextDecoration.Underline),
    )
}
