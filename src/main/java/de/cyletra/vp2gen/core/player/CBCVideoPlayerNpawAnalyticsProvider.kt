/*
 * Supplies a PlayerNpawAnalyticsController by resolving it from Koin each time the function is
 * invoked, so no instance is held here. Resolution uses the component's own scope when it is a
 * KoinScopeComponent and the root scope otherwise, passing the stored qualifier and lazy
 * parameters through unchanged.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.npaw.PlayerNpawAnalyticsController

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CBCVideoPlayerNpawAnalyticsProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerNpawAnalyticsController {
    override fun invoke(): PlayerNpawAnalyticsController {
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get<PlayerNpawAnalyticsController>(
            clazz = PlayerNpawAnalyticsController::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
