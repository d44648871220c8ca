package androidx.compose.animation.core

import kotlin.jvm.internal.Ref

// First frame of an animation: creates the AnimationScope, runs one frame on it and
// stores it into the shared Ref.ObjectRef for the following frames.
class AnimationScopeStarter(
    @JvmField val scopeRef: Ref.ObjectRef<AnimationScope<Any?, AnimationVector>>,
    @JvmField val initialValue: Any?,
    @JvmField val animation: Animation<Any?, AnimationVector>,
    @JvmField val vector: AnimationVector,
    @JvmField val state: AnimationState<Any?, AnimationVector>,
    @JvmField val threshold: Float,
    @JvmField val onFrame: (AnimationScope<Any?, AnimationVector>) -> Unit,
) : Function1<Long, Unit> {
    override fun invoke(p1: Long) {
        val typeConverter = animation.typeConverter
        val targetValue = animation.targetValue
        // The cancel callback is bound to the same `state` the frame updates.
        val onCancel = AnimationScopeCallback(1, state)
        // `p1` fills both frame-time arguments, so this first frame sees no elapsed time. `true`
        // creates the scope as running.
        val scope = AnimationScope<Any?, AnimationVector>(
            initialValue,
            typeConverter,
            vector,
            p1,
            targetValue,
            p1,
            true,
            onCancel,
        )
        b(scope, p1, threshold, animation, state, onFrame)
        // The scope is stored only after the first frame ran. AnimationScopeRunner fails if it
        // runs before this line.
        scopeRef.element = scope
    }
}
