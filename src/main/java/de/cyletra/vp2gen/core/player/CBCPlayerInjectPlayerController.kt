/*
 * Defers lookup of the PlayerController until invoked, so constructing this object never touches
 * Koin.
 */
package de.cyletra.vp2gen.core.player

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CBCPlayerInjectPlayerController(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerController {
    /**
     * A KoinScopeComponent resolves in its own scope; any other component falls back to the Koin
     * root scope.
     */
    override operator fun invoke(): PlayerController =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(qualifier = qualifier, parameters = parameters)
}
