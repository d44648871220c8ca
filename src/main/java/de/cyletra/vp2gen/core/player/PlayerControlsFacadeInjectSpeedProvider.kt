/*
 * Lazily resolves a PlayerSpeedProvider from Koin on every invocation, so nothing is fetched when
 * this object is constructed.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.speed.PlayerSpeedProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlayerControlsFacadeInjectSpeedProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerSpeedProvider {
    override operator fun invoke(): PlayerSpeedProvider {
        // A KoinScopeComponent is asked through its own scope, while any other component uses the
        // root scope of its Koin instance.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        return scope.get(
            clazz = PlayerSpeedProvider::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
