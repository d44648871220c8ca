/*
 * Resolves a PlayerController from Koin each time it is called, so code holding only this function
 * fetches the controller at use time rather than at construction.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.PlayerController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerControllerInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerController {

    override fun invoke(): PlayerController {
        // The component's own scope if it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Each call repeats the lookup, and Koin throws if no definition matches the type and
        // qualifier.
        return scope.get(PlayerController::class, qualifier, parameters)
    }
}
