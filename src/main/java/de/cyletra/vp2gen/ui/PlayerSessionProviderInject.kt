/*
 * Supplies a PlayerSessionProvider from Koin when called, putting off the lookup until the value
 * is actually needed.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.config.PlayerSessionProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerSessionProviderInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerSessionProvider {

    override fun invoke(): PlayerSessionProvider {
        // The component's own scope if it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Qualifier and parameter factory go straight to Koin, and if no definition matches, Koin
        // throws rather than returning null.
        return scope.get(PlayerSessionProvider::class, qualifier, parameters)
    }
}
