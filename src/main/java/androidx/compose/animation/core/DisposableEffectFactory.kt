/*
 * Supplies effect bodies that tie transitions and their animations to composition: on entry they
 * register a child transition or an animation with its parent, or start a frame loop, and the
 * returned dispose callback removes what was added. Kind 2 is an AnimationScope callback instead,
 * converting velocity back to the value type. `first` and `second` are cast per kind, so callers
 * must pass the matching pair.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// DisposableEffect bodies of transitions that register a child, animation or frame loop
// and undo it on dispose; kind 2 instead forwards an AnimationScope's value and velocity
// to a callback.
class DisposableEffectFactory(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Takes the transition first but stores it in `second`, the slot that kinds 0 and 4 and the
     * default branch read it from.
     */
    constructor(transition: Transition<*>, first: Any?, kind: Int) : this(kind, first, transition)

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val scope = p1 as DisposableEffectScope
                val transition = second as Transition<*>
                (first as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) {
                    val durationScale = coroutineContext.durationScale
                    while (isActive) {
                        withFrameNanos { frameTimeNanos ->
                            if (!transition.isSeeking) {
                                transition.onFrame(frameTimeNanos, durationScale)
                            }
                        }
                    }
                }
                // Dispose does nothing here, so the loop ends only when the CoroutineScope in
                // `first` stops being active.
                scope.onDispose { }
            }
            1 -> {
                val scope = p1 as DisposableEffectScope
                val transition = first as InfiniteTransition
                val state = second as InfiniteTransition.TransitionAnimationState<*, *>
                // Each add is paired with a remove on dispose, so leaving composition restores the
                // animation list.
                transition.addAnimation(state)
                scope.onDispose { transition.removeAnimation(state) }
            }
            2 -> {
                val scope = p1 as AnimationScope<*, *>
                @Suppress("UNCHECKED_CAST")
                val converter = second as TwoWayConverter<Any?, AnimationVector>
                val value = converter.convertFromVector.invoke(scope.velocityVector)
                @Suppress("UNCHECKED_CAST")
                (first as Function2<Any?, Any?, Any?>).invoke(scope.value, value)
                Unit
            }
            3 -> {
                val scope = p1 as DisposableEffectScope
                val parent = second as Transition<*>
                val child = first as Transition<*>
                parent.addTransition(child)
                scope.onDispose { parent.removeTransition(child) }
            }
            4 -> {
                val scope = p1 as DisposableEffectScope
                val transition = second as Transition<*>
                val animation = first as Transition<*>.DeferredAnimation<*, *>
                // Registers nothing itself; dispose only removes the deferred animation from the
                // transition.
                scope.onDispose { transition.removeAnimation(animation) }
            }
            else -> {
                val scope = p1 as DisposableEffectScope
                val transition = second as Transition<*>
                val state = first as Transition<*>.TransitionAnimationState<*, *>
                transition.addAnimation(state)
                scope.onDispose { transition.removeAnimation(state) }
            }
        }
}
