/*
 * Looks up PlayerVideoConfigProvider in Koin each time the function object is invoked, with an
 * optional qualifier to pick among several definitions.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * A null parameters factory means Koin builds the instance without injected parameters; lookup
 * failures are thrown from invoke.
 */
class PlayerCoreGlueInjectPlayerVideoConfigProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerVideoConfigProvider {

    // Resolves from the component's own scope if it has one, otherwise from Koin's root scope.
    override fun invoke(): PlayerVideoConfigProvider = ((component as? KoinScopeComponent)?.scope
        ?: component.getKoin().scopeRegistry.rootScope).get(
            PlayerVideoConfigProvider::class,
            qualifier,
            parameters,
        )

}
