package androidx.compose.animation.core

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlText
import org.jsoup.nodes.Element

/**
 * One HTML list item (the shrinker placed it in this package; HtmlList's renderListItem calls it):
 * its number ("1.") or a bullet, then the item's inner HTML.
 */
@Composable
fun DeferredComposable(
    element: Element,
    overflow: TextOverflow,
    textStyle: TextStyle,
    onLinkClick: ((String, String) -> Unit)?,
    index: Int?,
) {
    Row {
        Text(text = if (index != null) "$index." else "\u2022", style = textStyle, modifier = Modifier.padding(end = 8.dp))
        HtmlText(
            text = element.html(),
            textStyle = textStyle,
            overflow = overflow,
            onLinkClick = onLinkClick,
            spanStyle = SpanStyle(textDecoration = TextDecoration.Underline),
        )
    }
}
