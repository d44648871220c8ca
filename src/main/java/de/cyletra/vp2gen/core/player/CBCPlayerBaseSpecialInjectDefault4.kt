package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PlayerErrorReportingProvider from Koin for CBCPlayerBase
 */
class CBCPlayerBaseSpecialInjectDefault4(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    override fun invoke(): Any {
        // Scoped components use their own scope, all others the root scope
        val _koin = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // The type is resolved from de.cyletra.player.core.internal.error. If no definition matches
        // the qualifier, Koin throws rather than returning null, and the result is typed as Any.
        return _koin.get<de.cyletra.player.core.internal.error.PlayerErrorReportingProvider>(qualifier, parameters)
    }
}
