/*
 * Defers obtaining PlayerSessionProvider from Koin until the function object is called, so it can
 * be created without touching Koin.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.config.PlayerSessionProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The scope is chosen at each call, so a component's scope is read fresh rather than captured at
 * construction.
 */
class PlayerCoreGlueInjectPlayerSessionProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerSessionProvider {

    // Resolves from the component's own scope if it has one, otherwise from Koin's root scope.
    override fun invoke(): PlayerSessionProvider = ((component as? KoinScopeComponent)?.scope
        ?: component.getKoin().scopeRegistry.rootScope).get(
            PlayerSessionProvider::class,
            qualifier,
            parameters,
        )

}
