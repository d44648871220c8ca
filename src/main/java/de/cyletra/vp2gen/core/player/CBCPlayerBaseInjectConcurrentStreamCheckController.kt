package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.csc.plugins.ConcurrentStreamCheckController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves ConcurrentStreamCheckController from Koin for CBCPlayerBase
 */
class CBCPlayerBaseInjectConcurrentStreamCheckController(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    override fun invoke(): Any {
        // Scoped components use their own scope, all others the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Koin throws when no ConcurrentStreamCheckController is registered for the qualifier in
        // the chosen scope, so this never returns null. Callers cast the Any result.
        return scope.get<ConcurrentStreamCheckController>(qualifier, parameters)
    }
}
