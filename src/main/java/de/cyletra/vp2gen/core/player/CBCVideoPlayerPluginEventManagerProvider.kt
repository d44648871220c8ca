/*
 * Resolves a PluginEventManager from Koin on every invocation, so it acts as a deferred getter. A
 * scoped component is looked up in its own scope and any other component in the root scope, and
 * the qualifier and parameter factory are forwarded as given.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.PluginEventManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CBCVideoPlayerPluginEventManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PluginEventManager {
    override fun invoke(): PluginEventManager {
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get<PluginEventManager>(
            clazz = PluginEventManager::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
