package app.koin.scope

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.component.getScopeOrNull
import org.koin.core.scope.Scope

/**
 * Factory that creates or retrieves a KoinScope from a KoinScopeComponent.
 *
 * Mode 0 always creates a new scope, any other mode reuses an existing one.
 */
class KoinScopeFactory(
    private val component: KoinScopeComponent,
    private val mode: Int,
) : () -> Scope {
    override fun invoke(): Scope = when (mode) {
        0 -> {
            // Creates a fresh scope on every call, without checking whether this component already
            // has one.
            component.createScope()
        }
        // only create if not existing
        else -> {
            // Any mode other than 0, including negatives, lands here, so repeated calls return the
            // same scope.
            component.getScopeOrNull() ?: component.createScope()
        }
    }
}
