/*
 * Computes scroll-driven values for one teaser, or dispatches its click, depending on kind. Kind 0
 * returns a float scale tied to the end message or the teaser's position. Kind 1 returns the
 * teaser's relative position in the viewport. Any other kind sends a TeaserClick. For kinds 0 and
 * 1, target must be a LazyListState, and each invoke reads the current layout info, so the result
 * follows the latest scroll.
 */
package de.obvovan.stern.ui.discover.components

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

import de.obvovan.stern.ui.common.lazylist.remap
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.shared.ContentCommand

// kind 0: end message / teaser scale, 1: teaser position in the viewport, otherwise: teaser click
class ScrollProgressProvider(
	val target: Any?,
	val teaser: ContentDataUiModel.Teaser,
	val kind: Int,
) : Function0<Any> {

	override fun invoke(): Any {
		when (kind) {
			0 -> {
				val state = target as LazyListState
				// Searches only the currently visible items for the one keyed "EndMessage".
				val iterator = state.layoutInfo.visibleItemsInfo.iterator()
				var visibleItem: LazyListItemInfo? = null
				while (iterator.hasNext()) {
					val element = iterator.next()
					if (element.key == "EndMessage") {
						visibleItem = element
						break
					}
				}
				// The input is how much of the end message has scrolled into view, as a fraction
				// of its height. For example, a viewport end of 2000, an offset of 1800 and a size
				// of 400 give 0.5. Without a visible end message, the input is 0.
				val progress = remap(
					if (visibleItem != null) {
						(state.layoutInfo.viewportEndOffset - visibleItem.offset).toFloat() / visibleItem.size
					} else {
						0f
					},
					0f,
					1f,
					1f,
					0.2f,
				)
				// The end-message value is used only when remap returns less than 1; otherwise the
				// result comes from the teaser's position.
				val visibleProgress: Float? = if (progress < 1f) progress else null
				if (visibleProgress == null) {
					val teaserIterator = state.layoutInfo.visibleItemsInfo.iterator()
					var teaserItem: LazyListItemInfo? = null
					while (teaserIterator.hasNext()) {
						val element = teaserIterator.next()
						if (element.key == teaser.key) {
							teaserItem = element
							break
						}
					}
					// This is the teaser's bottom edge measured in teaser heights. An offset of
					// -200 with a size of 400 gives 0.5, and a teaser at offset 0 gives 1. A
					// teaser that is not visible gives 0.
					val relativeEnd = if (teaserItem != null) {
						(teaserItem.offset + teaserItem.size).toFloat() / teaserItem.size
					} else {
						0f
					}
					return remap(relativeEnd, 0f, 1f, 0.2f, 2.0f)
				}
				return visibleProgress
			}
			1 -> {
				val state = target as LazyListState
				val iterator = state.layoutInfo.visibleItemsInfo.iterator()
				var visibleItem: LazyListItemInfo? = null
				while (iterator.hasNext()) {
					val element = iterator.next()
					if (element.key == teaser.key) {
						visibleItem = element
						break
					}
				}
				// Maps the teaser's top offset from the viewport's start-to-end range onto 0 to 1.
				// A teaser that is not currently visible yields 1.
				return if (visibleItem != null) {
					remap(
						visibleItem.offset.toFloat(),
						state.layoutInfo.viewportStartOffset.toFloat(),
						state.layoutInfo.viewportEndOffset.toFloat(),
						0f,
						1f,
					)
				} else {
					1f
				}
			}
			else -> {
				// Any kind other than 0 or 1 dispatches a click. In that case target
				// must be a Function1 accepting the command.
				val click = ContentCommand.TeaserClick(teaser.contentId, teaser.isBookmarked, teaser)
				(target as Function1<Any?, Any?>).invoke(click)
				return Unit
			}
		}
	}
}
