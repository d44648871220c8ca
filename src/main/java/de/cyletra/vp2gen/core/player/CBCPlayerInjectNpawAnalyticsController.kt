/*
 * Function value that resolves a PlayerNpawAnalyticsController from Koin on demand, passing
 * through the optional qualifier and lazy parameters.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.npaw.PlayerNpawAnalyticsController

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CBCPlayerInjectNpawAnalyticsController(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerNpawAnalyticsController {
    /**
     * Each call goes back to Koin, so whether it returns a new object depends on how the type is
     * registered.
     */
    override operator fun invoke(): PlayerNpawAnalyticsController =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(qualifier = qualifier, parameters = parameters)
}
