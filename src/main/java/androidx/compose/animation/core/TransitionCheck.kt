package androidx.compose.animation.core

// kind 0: whether the transition still has work (target differs from current state,
// it is running, or its `h` state flag is set); otherwise forwards to `a()`.
class TransitionCheck(
    @JvmField val transition: Transition<*>,
    @JvmField val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            // Short-circuits: `isRunning` and `h` are read only when target equals current state.
            // `h` must hold a Boolean.
            0 -> transition.targetState != transition.currentState || transition.isRunning || (transition.h.value as Boolean)
            else -> transition.a()
        }
}
