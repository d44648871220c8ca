/*
 * Defers the lookup of a PlayerProvider from Koin until the lambda is invoked, and resolves it
 * again on every call.
 */
package de.cyletra.vp2gen.core.player

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlayerControlsFacadeInjectPlayerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerProvider {
    override operator fun invoke(): PlayerProvider {
        // A KoinScopeComponent is resolved through its own scope. Any other component falls back
        // to its Koin instance's root scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        return scope.get(
            clazz = PlayerProvider::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
