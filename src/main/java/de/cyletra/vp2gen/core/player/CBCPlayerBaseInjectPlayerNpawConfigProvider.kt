package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.npaw.PlayerNpawConfigProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PlayerNpawConfigProvider from Koin for CBCPlayerBase
 */
class CBCPlayerBaseInjectPlayerNpawConfigProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    override fun invoke(): Any {
        // Scoped components use their own scope, all others the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Nothing is looked up until invoke runs, and each call asks the chosen scope again.
        // Callers must cast the Any result to PlayerNpawConfigProvider.
        return scope.get<PlayerNpawConfigProvider>(qualifier, parameters)
    }
}
