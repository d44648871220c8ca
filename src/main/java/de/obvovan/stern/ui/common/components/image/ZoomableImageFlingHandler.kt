package de.obvovan.stern.ui.common.components.image

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches a fling (decay) animation of the pan offset for the given drag velocity.
 *
 * @param scope            [CoroutineScope] used to launch the fling animation.
 * @param offsetAnimatable [Animatable] whose position the fling continues to animate.
 * @param decaySpec        [DecayAnimationSpec] that controls the deceleration curve of the
 *                         fling.
 */
class ZoomableImageFlingHandler(
    private val scope: CoroutineScope,
    private val offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    private val decaySpec: DecayAnimationSpec<Offset>,
) : (Velocity) -> Unit {

    /**
     * Returns at once. The decay runs in scope and ends if that scope is cancelled. Each call
     * launches a separate coroutine.
     */
    override fun invoke(velocity: Velocity) {
        scope.launch { offsetAnimatable.flingOffset(velocity, decaySpec) }
    }
}
