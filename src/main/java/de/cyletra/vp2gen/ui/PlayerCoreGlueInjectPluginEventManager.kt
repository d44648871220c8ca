package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.PluginEventManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Looks up a PluginEventManager on each call. Instance sharing follows the scope and definition it
 * resolves from.
 */
class PlayerCoreGlueInjectPluginEventManager(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PluginEventManager {

    // Resolves from the component's own scope if it has one, otherwise from Koin's root scope.
    override fun invoke(): PluginEventManager = ((component as? KoinScopeComponent)?.scope
        ?: component.getKoin().scopeRegistry.rootScope).get(
            PluginEventManager::class,
            qualifier,
            parameters,
        )

}
