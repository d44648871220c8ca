/*
 * Wraps a Koin lookup of PlayerVelnodexController in a function object so the dependency is
 * obtained only when called.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.velnodex.PlayerVelnodexController

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CBCPlayerInjectVelnodexController(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerVelnodexController {
    /**
     * Resolution scope is the component's own when it implements KoinScopeComponent, else the root
     * scope of its Koin instance.
     */
    override operator fun invoke(): PlayerVelnodexController =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(qualifier = qualifier, parameters = parameters)
}
