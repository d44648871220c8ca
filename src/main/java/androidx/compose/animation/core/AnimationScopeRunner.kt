package androidx.compose.animation.core

import kotlin.jvm.internal.Ref

// Later frames of an animation: runs a frame on the scope that AnimationScopeStarter
// stored into the Ref.ObjectRef.
class AnimationScopeRunner(
    @JvmField val scopeRef: Ref.ObjectRef<AnimationScope<Any?, AnimationVector>>,
    @JvmField val delay: Float,
    @JvmField val animation: Animation<Any?, AnimationVector>,
    @JvmField val state: AnimationState<Any?, AnimationVector>,
    @JvmField val onFrame: (AnimationScope<Any?, AnimationVector>) -> Unit,
) : Function1<Long, Unit> {
    override fun invoke(p1: Long) {
        // `!!` throws if this runs before AnimationScopeStarter stored the scope. The shared Ref
        // is the only link between them.
        val scope = scopeRef.element!!
        b(scope, p1, delay, animation, state, onFrame)
    }
}
