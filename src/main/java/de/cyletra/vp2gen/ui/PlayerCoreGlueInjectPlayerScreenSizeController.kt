/*
 * Resolves PlayerScreenSizeController through Koin on each call of the function object, using the
 * stored qualifier and parameter factory; construction itself does no lookup.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.util.PlayerScreenSizeController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * If no matching definition exists, the failure surfaces as a Koin exception when invoked, not
 * when this object is created.
 */
class PlayerCoreGlueInjectPlayerScreenSizeController(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerScreenSizeController {

    // Resolves from the component's own scope if it has one, otherwise from Koin's root scope.
    override fun invoke(): PlayerScreenSizeController = ((component as? KoinScopeComponent)?.scope
        ?: component.getKoin().scopeRegistry.rootScope).get(
            PlayerScreenSizeController::class,
            qualifier,
            parameters,
        )

}
