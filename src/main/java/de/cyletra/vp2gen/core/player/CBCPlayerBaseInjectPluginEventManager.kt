package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.PluginEventManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PluginEventManager from Koin for CBCPlayerBase
 */
class CBCPlayerBaseInjectPluginEventManager(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    override fun invoke(): Any {
        // Scoped components use their own scope, all others the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Every invoke repeats the lookup. Koin throws instead of returning null when no
        // PluginEventManager matches the qualifier, and callers receive the result typed as Any.
        return scope.get<PluginEventManager>(qualifier, parameters)
    }
}
