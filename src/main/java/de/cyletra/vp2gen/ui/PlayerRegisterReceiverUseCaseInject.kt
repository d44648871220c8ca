/*
 * Fetches a PlayerRegisterReceiverUseCase from Koin whenever invoked, so the dependency is
 * resolved at use time, not when this object is made.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.ui.model.usecase.PlayerRegisterReceiverUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Holds the three lookup inputs, and qualifier and parameters are forwarded to Koin unchanged on
 * every call.
 */
class PlayerRegisterReceiverUseCaseInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerRegisterReceiverUseCase {

    override fun invoke(): PlayerRegisterReceiverUseCase {
        // The component's own scope if it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(PlayerRegisterReceiverUseCase::class, qualifier, parameters)
    }
}
