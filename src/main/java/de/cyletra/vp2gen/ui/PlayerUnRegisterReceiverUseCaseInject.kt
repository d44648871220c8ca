/*
 * Acts as a deferred getter for PlayerUnRegisterReceiverUseCase, asking Koin for it on every
 * invocation instead of holding a reference.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.ui.model.usecase.PlayerUnRegisterReceiverUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerUnRegisterReceiverUseCaseInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerUnRegisterReceiverUseCase {

    override fun invoke(): PlayerUnRegisterReceiverUseCase {
        // The component's own scope if it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(PlayerUnRegisterReceiverUseCase::class, qualifier, parameters)
    }
}
