/*
 * Steps a lazy list toward a keyed item from an animation frame callback. It scrolls by each
 * frame's change in the animated value and cancels the animation once the item sits near the start
 * of the viewport.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import kotlin.jvm.internal.Ref

class ScrollToItemAnimation(
    private val scrollScope: LazyLayoutScrollScope,
    private val lastOffset: Ref.FloatRef,
    private val listState: LazyListState,
    private val itemKey: Any,
) : Function1<AnimationScope<Float, AnimationVector1D>, Unit> {
    override fun invoke(scope: AnimationScope<Float, AnimationVector1D>) {
        // lastOffset must begin at the animation's start value. For example, frames at 120 and
        // then 300, starting from 0, scroll by 120 and then by 180.
        val delta = scope.value - lastOffset.element

        scrollScope.scrollBy(delta)

        lastOffset.element = scope.value

        // If the item is now in position, cancel the animation
        val itemInfo = listState.layoutInfo.visibleItemsInfo.find { it.key == itemKey }
        if (itemInfo != null && itemInfo.offset in -4..4) {
            scope.cancelAnimation()
        }
    }
}
