package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.PlayerController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Each call does a fresh Koin lookup. Whether the same PlayerController comes back depends on how
 * its definition is declared.
 */
class PlayerCoreGlueInjectPlayerController(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerController {

    // Resolves from the component's own scope if it has one, otherwise from Koin's root scope.
    override fun invoke(): PlayerController = ((component as? KoinScopeComponent)?.scope
        ?: component.getKoin().scopeRegistry.rootScope).get(
            PlayerController::class,
            qualifier,
            parameters,
        )

}
