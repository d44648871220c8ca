package de.cyletra.vp2gen.core.player

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PlayerMediaItemFactory from Koin for CBCPlayerBase
 */
class CBCPlayerBaseInjectPlayerMediaItemFactory(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    override fun invoke(): Any {
        // Scoped components use their own scope, all others the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Each invoke repeats the lookup. Whether a new PlayerMediaItemFactory comes back each
        // time depends on whether its Koin definition is declared as single or factory.
        return scope.get<PlayerMediaItemFactory>(qualifier, parameters)
    }
}
