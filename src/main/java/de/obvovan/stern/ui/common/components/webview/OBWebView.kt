/*
 * Reports which vertical slice of an SFWebViewWidget is on screen while it sits in a Compose lazy
 * list. The caller passes the list item holding the widget and the list state.
 * updateViewVisibility turns the item offsets and the viewport end into top and bottom pixel
 * offsets inside the widget, then passes them to updateVisibility.
 */
package de.obvovan.stern.ui.common.components.webview

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import com.fentario.OBSDK.SFWebView.SFWebViewClickListener
import com.fentario.OBSDK.SFWebView.SFWebViewWidget
import com.fentario.OBSDK.SFWebView.SFWebViewWidgetVisibility
import de.obvovan.stern.ui.common.lazylist.visibleViewPortSize

@SuppressLint("ViewConstructor")
class OBWebView(
    context: Context?,
    url: String?,
    widgetID: String?,
    widgetIndex: Int = 0,
    installationKey: String?,
    sfWebViewClickListener: SFWebViewClickListener? = null,
    darkMode: Boolean = false
) : SFWebViewWidget(
    context,
    url,
    widgetID,
    widgetIndex,
    installationKey,
    sfWebViewClickListener,
    darkMode
) {

    fun updateViewVisibility(
        info: LazyListItemInfo,
        listState: LazyListState
    ) {
        // An item whose top lies past the visible viewport size is off screen below, so the last
        // reported visibility stays as it is.
        val topIsTooLow = info.offset > listState.layoutInfo.visibleViewPortSize
        if (topIsTooLow) {
            return
        }

        val i = listState.layoutInfo.visibleItemsInfo.indexOf(info)
        val viewPortEnd = listState.layoutInfo.viewportEndOffset
        // Offset of the next visible item, or 0 when this item is the last visible one.
        val nextItemTop = listState.layoutInfo.visibleItemsInfo.getOrNull(i + 1)?.offset ?: 0
        val originalHeight = this.height

        val visibleTop = info.offset
        val topVisibleHeight = viewPortEnd - visibleTop

        // With no next item and a viewport end of 1000, a top at 600 gives (0, 400) and a top at
        // -300 gives (300, 1300). Otherwise, a height of 800 and a next item top at 200 give (600,
        // 800), which is the widget's lower 200 px.
        val (visibleOffsetTop, visibleOffSetBottom) =
            // no following item: the visible part ends at the viewport end
            if (topVisibleHeight > 0 && nextItemTop == 0) {
                if (visibleTop >= 0) {
                    Pair(0, topVisibleHeight)
                } else {
                    Pair(-visibleTop, -visibleTop + viewPortEnd)
                }
            } else {
                Pair(originalHeight - nextItemTop, originalHeight)
            }
        this.updateVisibility(SFWebViewWidgetVisibility(visibleOffsetTop, visibleOffSetBottom))
    }
}
