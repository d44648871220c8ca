package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PlayerErrorReportingProvider from Koin for CBCPlayerBase
 */
class CBCPlayerBaseInjectPlayerErrorReportingProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    override fun invoke(): Any {
        // Scoped components use their own scope, all others the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // If no definition matches the qualifier, Koin throws rather than returning null, and the
        // result is typed as Any.
        return scope.get<PlayerErrorReportingProvider>(qualifier, parameters)
    }
}
