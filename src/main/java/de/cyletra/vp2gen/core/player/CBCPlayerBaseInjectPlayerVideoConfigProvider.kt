package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PlayerVideoConfigProvider from Koin for CBCPlayerBase
 */
class CBCPlayerBaseInjectPlayerVideoConfigProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    override fun invoke(): Any {
        // Scoped components use their own scope, all others the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // A null qualifier selects the unqualified PlayerVideoConfigProvider definition, and
        // parameters are passed to its factory unchanged. Nothing is cached, so each invoke
        // resolves again.
        return scope.get<PlayerVideoConfigProvider>(qualifier, parameters)
    }
}
