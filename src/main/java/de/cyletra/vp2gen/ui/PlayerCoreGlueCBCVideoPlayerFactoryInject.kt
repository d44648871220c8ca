package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.PlayerCBCVideoPlayerFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazy provider for the player factory tied to one Koin component. It caches nothing, so every
 * invocation repeats the Koin lookup.
 */
class PlayerCoreGlueCBCVideoPlayerFactoryInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerCBCVideoPlayerFactory {
    // Resolves from the component's own scope if it has one, else from the root scope
    override fun invoke(): PlayerCBCVideoPlayerFactory =
        if (component is KoinScopeComponent) component.scope.get(qualifier, parameters)
        else component.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
