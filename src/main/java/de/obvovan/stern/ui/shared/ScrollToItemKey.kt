package de.obvovan.stern.ui.shared

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.LazyListState

/**
 * Smoothly scrolls to an item with [key]. While the item is not visible, scrolls towards the end of the viewport
 * until it shows up.
 *
 * @param key the key of the item to scroll to (specified through the    [androidx.compose.foundation.lazy.LazyListScope.items] and
 * [androidx.compose.foundation.lazy.LazyListScope.item] API's).
 */
suspend fun LazyListState.scrollToItemKey(key: Any) {
    // One animation state is reset and reused for every pass of the loop below.
    var anim = AnimationState(initialValue = 0f)
    scroll {
        val scope = LazyLayoutScrollScope(this@scrollToItemKey, this)
        while (true) {
            val targetItem = layoutInfo.visibleItemsInfo.find {
                it.key == key
            }
            // Within 4 px of the viewport top counts as arrived; this is one of the two exits from
            // the loop.
            if (targetItem != null && targetItem.offset in -4..4) {
                return@scroll
            }

            var lastValue = 0f
            anim = anim.copy(value = 0f)
            // A visible item at offset 300 scrolls 300 px. A missing item scrolls by
            // viewportEndOffset, then the item is searched again.
            anim.animateTo(
                targetValue = targetItem?.offset?.toFloat()
                    ?: layoutInfo.viewportEndOffset.toFloat(),
                animationSpec = tween(durationMillis = 2, easing = LinearEasing),
                sequentialAnimation = true
            ) {
                // scrollBy returns the amount consumed, so lastValue tracks actual movement.
                lastValue += scope.scrollBy(value - lastValue)
                // stop as soon as the target item has reached the top
                val target = layoutInfo.visibleItemsInfo.find { it.key == key }
                // Stops mid-animation once the item reaches the top.
                if (target != null && target.offset in -4..4) {
                    cancelAnimation()
                }
            }
            // Nothing could be scrolled in this pass, so the list cannot move any further.
            if (lastValue == 0f) {
                return@scroll
            }
        }
    }
}
