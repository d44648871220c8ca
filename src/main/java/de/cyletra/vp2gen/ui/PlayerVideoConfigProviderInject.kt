/*
 * Fetches a PlayerVideoConfigProvider from Koin each time it is invoked, so whatever definition is
 * registered at call time is what gets returned.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerVideoConfigProviderInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerVideoConfigProvider {

    override fun invoke(): PlayerVideoConfigProvider {
        // The component's own scope if it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // A null qualifier picks the default definition, and a non-null one must match how the
        // provider was declared.
        return scope.get(PlayerVideoConfigProvider::class, qualifier, parameters)
    }
}
