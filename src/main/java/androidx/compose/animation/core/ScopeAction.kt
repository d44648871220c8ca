package androidx.compose.animation.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// Zero-arg actions on a captured CoroutineScope: mode 0 reads the scope's duration scale,
// the other modes cancel the scope.
class ScopeAction(
    @JvmField val scope: CoroutineScope,
    @JvmField val mode: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (mode) {
            // Only mode 0 returns a value. The scale comes from the scope's own context.
            0 -> scope.coroutineContext.durationScale
            // Mode 1 and every other mode act the same: cancel, then return Unit.
            1 -> {
                scope.cancel()
                Unit
            }
            else -> {
                scope.cancel()
                Unit
            }
        }
}
