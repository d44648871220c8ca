package androidx.compose.animation.core

import androidx.compose.foundation.lazy.LazyListPrefetchResultScope
import io.ktor.client.plugins.observer.ResponseObserverConfig
import io.ktor.client.statement.HttpResponse

// Adapts a two-argument callback to single-argument call sites. kind: 0 = AnimationScope
// → (value, velocity); 1 = LazyListPrefetchResultScope → (index, mainAxisSize);
// 2 = ResponseObserverConfig → installs the callback as response handler;
// otherwise IndexedValue → (index, value), returning the callback's Boolean.
class MultiCaseCallback(
    @JvmField val kind: Int,
    @JvmField val callback: Function2<Any?, Any?, Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as AnimationScope<*, *>
                // Only one-dimensional animations fit here. Any other vector type throws
                // ClassCastException.
                val vector1D = scope.velocityVector as AnimationVector1D
                callback.invoke(scope.value, vector1D.value)
            }
            1 -> {
                val result = p1 as LazyListPrefetchResultScope
                callback.invoke(result.index, result.mainAxisSize)
            }
            2 -> {
                val config = p1 as ResponseObserverConfig
                // Replaces any handler already set. The cast is unchecked, so a wrong callback
                // type fails only when a response arrives.
                @Suppress("UNCHECKED_CAST")
                config.responseHandler = callback as suspend (HttpResponse) -> Unit
            }
            else -> {
                val indexedValue = p1 as IndexedValue<*>
                // Only this kind returns the callback's result. A non-Boolean result throws here.
                return callback.invoke(indexedValue.index, indexedValue.value) as Boolean
            }
        }
        // Kinds 0 to 2 discard what the callback returns.
        return Unit
    }
}
