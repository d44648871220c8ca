package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.npaw.PlayerNpawAnalyticsController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a PlayerNpawAnalyticsController each time it is invoked, with the given qualifier and
 * parameters.
 */
internal class PlayerNpawAnalyticsControllerInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerNpawAnalyticsController? {
    override fun invoke(): PlayerNpawAnalyticsController? {
        // A scoped component resolves from its own scope; any other component uses the root scope of its Koin.
        val src = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return src.get(PlayerNpawAnalyticsController::class, qualifier, parameters)
    }
}
