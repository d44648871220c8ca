/*
 * Resolves a CoroutineScope from Koin each time it is invoked, acting as a zero-argument function
 * so callers can defer the lookup until they call it.
 */
package de.cyletra.vp2gen.ui

import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CoroutineScopeInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // A scoped component resolves from its own scope, so scope-bound definitions are found;
        // any other component falls back to the global Koin container. Nothing is cached, so each
        // invoke repeats the lookup.
        val instance: CoroutineScope = if (component is KoinScopeComponent) {
            component.scope.get(
                clazz = CoroutineScope::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        } else {
            component.getKoin().get(
                clazz = CoroutineScope::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
        return instance
    }
}
