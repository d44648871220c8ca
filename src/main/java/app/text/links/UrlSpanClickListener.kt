/*
 * Bridges a URLSpan to Compose link clicks: each click passes the span's URL and tag to
 * onUrlClick, ignoring the clicked annotation.
 */
package app.text.links

import android.text.style.URLSpan
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

class UrlSpanClickListener(
    val onUrlClick: (String, String) -> Unit,
    val span: URLSpan,
    val tag: String
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        onUrlClick(span.url, tag)
    }
}
