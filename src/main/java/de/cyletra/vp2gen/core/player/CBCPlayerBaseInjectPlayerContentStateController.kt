package de.cyletra.vp2gen.core.player

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PlayerContentStateController from Koin for CBCPlayerBase
 */
class CBCPlayerBaseInjectPlayerContentStateController(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    override fun invoke(): Any {
        // Scoped components use their own scope, all others the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // The type comes from this same package and is resolved on every call without caching. The
        // qualifier and parameters given at construction apply to every invoke.
        return scope.get<PlayerContentStateController>(qualifier, parameters)
    }
}
