/*
 * Resolves a PlayerScreenSizeController through Koin on every call, serving as a deferred getter
 * that can be passed wherever a plain function is expected.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.util.PlayerScreenSizeController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerScreenSizeControllerInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerScreenSizeController {

    override fun invoke(): PlayerScreenSizeController {
        // The component's own scope if it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // No result is kept, so two calls return the same object only if the Koin definition
        // shares one.
        return scope.get(PlayerScreenSizeController::class, qualifier, parameters)
    }
}
