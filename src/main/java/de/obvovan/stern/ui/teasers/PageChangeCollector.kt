/*
 * Turns each (previous, current) page-index pair into two analytics reports and then clears the
 * drag flag. The interaction report uses the 1-based previous page and the image count. Its
 * direction is chosen by comparing the indices, and its kind depends on isUserDragged. The
 * page-view report then uses the 1-based current page.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.selleza.analytics.data.GalleryInteraction
import kotlinx.coroutines.flow.FlowCollector

class PageChangeCollector(
    private val images: List<*>,
    private val galleryTitle: String?,
    private val interactionCallback: State<(GalleryInteraction, Int, Int) -> Unit>,
    private val userDragged: MutableState<Boolean>,
    private val pageViewCallback: State<(String, Int, Int) -> Unit>
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(pageIndices: Pair<Int, Int>) {
        val (previousIndex, currentIndex) = pageIndices
        val callback = interactionCallback
        val imageList = images

        // The interaction is reported with the page the user came from
        if (currentIndex > previousIndex) {
            // For the pair (2, 3) this branch is taken: RIGHT or SWIPE_LEFT is reported with page
            // 3 of images.size.
            interactionFunction(callback).invoke(
                if (isUserDragged(userDragged)) GalleryInteraction.RIGHT else GalleryInteraction.SWIPE_LEFT,
                imageList.size,
                previousIndex + 1
            )
        } else {
            // Any non-increasing pair lands here, including equal indices, which this class does
            // not filter.
            interactionFunction(callback).invoke(
                if (isUserDragged(userDragged)) GalleryInteraction.LEFT else GalleryInteraction.SWIPE_RIGHT,
                imageList.size,
                previousIndex + 1
            )
        }
        // A null gallery title is sent as an empty string.
        pageLabelFunction(pageViewCallback).invoke(
            this.galleryTitle.orEmpty(),
            imageList.size,
            currentIndex + 1
        )
        // Runs after both reports, so the next pair is judged against false.
        setUserDragged(userDragged, false)
    }
}
