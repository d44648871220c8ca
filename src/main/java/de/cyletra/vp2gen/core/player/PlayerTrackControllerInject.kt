package de.cyletra.vp2gen.core.player

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a PlayerTrackController on every call, with the given qualifier and parameters.
 */
internal class PlayerTrackControllerInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerTrackController? {
    override fun invoke(): PlayerTrackController? {
        // A scoped component resolves from its own scope; any other component uses the root scope of its Koin.
        val src = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return src.get(PlayerTrackController::class, qualifier, parameters)
    }
}
