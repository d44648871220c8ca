/*
 * Supplies a PluginEventManager from Koin on each invocation; the parameters lambda, if given, is
 * handed to Koin unevaluated.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.PluginEventManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CBCPlayerInjectPluginEventManager(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PluginEventManager {
    /**
     * Picks the component's own scope when it has one, otherwise the root scope.
     */
    override operator fun invoke(): PluginEventManager =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(qualifier = qualifier, parameters = parameters)
}
