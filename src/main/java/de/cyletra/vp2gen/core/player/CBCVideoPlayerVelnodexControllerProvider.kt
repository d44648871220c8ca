/*
 * Resolves a PlayerVelnodexController from Koin each time it is invoked instead of caching one.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.velnodex.PlayerVelnodexController

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CBCVideoPlayerVelnodexControllerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerVelnodexController {
    override fun invoke(): PlayerVelnodexController {
        // A KoinScopeComponent resolves in its own scope, while any other component falls back to
        // the root scope, with the qualifier and parameters passed as given.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get<PlayerVelnodexController>(
            clazz = PlayerVelnodexController::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
