/*
 * Resolves a PluginEventManager from Koin on demand, so holders of this function reach the manager
 * through a plain function type.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.PluginEventManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PluginEventManagerInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PluginEventManager {

    override fun invoke(): PluginEventManager {
        // The component's own scope if it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Each call repeats the lookup, and the parameters lambda, when present, is handed to Koin
        // to build the instance.
        return scope.get(PluginEventManager::class, qualifier, parameters)
    }
}
