/*
 * Resolves a PlayerErrorReportingProvider from Koin each time it is invoked, choosing the scope
 * from the component handed in.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * A null qualifier selects the unqualified definition, and a null parameters factory passes no
 * injection parameters.
 */
class PlayerErrorReportingProviderInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerErrorReportingProvider {

    override fun invoke(): PlayerErrorReportingProvider {
        // The component's own scope if it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Nothing is cached here, so whether calls share one instance depends on how the
        // definition is registered.
        return scope.get(PlayerErrorReportingProvider::class, qualifier, parameters)
    }
}
