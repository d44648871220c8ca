package de.cyletra.vp2gen.ui

import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazy provider for a CoroutineScope tied to one Koin component. It holds no instance, so each
 * call does a fresh lookup.
 */
class PlayerCoreGlueCoroutineScopeInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CoroutineScope {
    // Resolves from the component's own scope if it has one, else from the root scope
    override fun invoke(): CoroutineScope =
        if (component is KoinScopeComponent) component.scope.get(qualifier, parameters)
        else component.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
