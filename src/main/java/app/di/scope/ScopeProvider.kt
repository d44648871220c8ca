package app.di.scope

import android.content.ComponentCallbacks
import org.koin.android.scope.createScope
import org.koin.android.scope.getScopeOrNull
import org.koin.core.scope.Scope

/** Mode 0 reuses an existing scope if there is one; any other mode always creates a new scope. */
class ScopeProvider(private val componentCallbacks: ComponentCallbacks, private val mode: Int) : () -> Scope {
    override fun invoke(): Scope {
        return when (mode) {
            // Repeated mode 0 calls on one component share a single scope. Other modes build a
            // fresh scope on every call.
            0 -> componentCallbacks.getScopeOrNull() ?: componentCallbacks.createScope()
            else -> componentCallbacks.createScope()
        }
    }
}
