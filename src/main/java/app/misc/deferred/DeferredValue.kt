/*
 * Builds or looks up one value from an int and an untyped object, with a fixed mode choosing the
 * computation; each branch casts the object to the type it needs.
 */
package app.misc.deferred

import android.app.Activity
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.ui.tooling.preview.datasource.a
import com.braze.enums.inappmessage.Orientation
import com.braze.managers.u0
import com.braze.support.BrazeImageUtils
import com.braze.support.JsonUtils
import com.braze.ui.support.ViewUtils
import java.net.URL
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.mobilenativefoundation.store.multicast5.Multicaster
import org.mobilenativefoundation.store.multicast5.StoreChannelManager

/** Computes a value from [index] and [value]; [mode] selects which computation is used. */
class DeferredValue(
    private val index: Int,
    private val value: Any?,
    private val mode: Int
) : () -> Any? {

    /**
     * Same as the primary constructor, taking the first two arguments in swapped order.
     */
    constructor(value: Any?, index: Int, mode: Int) : this(index, value, mode)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (mode) {
            0 -> u0.a(value as Int?, index)
            // Maps a character offset to its line in the selectable's text layout.
            1 -> (value as SelectableInfo).textLayoutResult.getLineForOffset(index)
            // Starts the carousel at item index with zero offset, using the value as the
            // item-count supplier.
            2 -> CarouselState(index, 0.0F, value as () -> Int)
            3 -> BrazeImageUtils.d(index, value as URL)
            4 -> JsonUtils.d(index, value as JSONArray)
            // True while the pager is less than one page away from the given page
            5 -> {
                val pagerState = value as PagerState
                // For current page 3 and index 4 the distance is -1, so fraction -0.4 gives offset
                // -1.4 (false) and fraction 0.2 gives -0.8 (true).
                val pageDistance = (pagerState.currentPage - index).toFloat()
                val offset = pagerState.currentPageOffsetFraction + pageDistance
                (-1.0F < offset) and (offset < 1.0F)
            }

            6 -> {
                val multicaster = value as Multicaster<Any?>
                StoreChannelManager(multicaster.a, index, multicaster.c, multicaster.d, multicaster.e, multicaster.b)
            }

            7 -> ViewUtils.b(index, value as Activity)
            8 -> ViewUtils.a(index, value as Orientation)
            // Cycles through the word list, advancing the shared counter
            else -> a[(value as Ref.IntRef).element++ % index] as String
        }
    }
}
