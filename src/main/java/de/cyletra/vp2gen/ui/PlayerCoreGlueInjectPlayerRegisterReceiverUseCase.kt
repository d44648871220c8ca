/*
 * Wraps the lookup of PlayerRegisterReceiverUseCase in a function object so it can be resolved on
 * demand through the given Koin component.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.ui.model.usecase.PlayerRegisterReceiverUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The parameters factory, when non-null, is handed to Koin unchanged to supply constructor
 * arguments at resolution time.
 */
class PlayerCoreGlueInjectPlayerRegisterReceiverUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerRegisterReceiverUseCase {

    // Resolves from the component's own scope if it has one, otherwise from Koin's root scope.
    override fun invoke(): PlayerRegisterReceiverUseCase = ((component as? KoinScopeComponent)?.scope
        ?: component.getKoin().scopeRegistry.rootScope).get(
            PlayerRegisterReceiverUseCase::class,
            qualifier,
            parameters,
        )

}
