/*
 * Resolves a PlayerTick from Koin on each invoke, so callers can hold the lookup as a plain
 * zero-argument function.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.PlayerTick
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerTickInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PlayerTick> {
    override fun invoke(): PlayerTick {
        // A KoinScopeComponent resolves through its own scope, which can see scope-bound
        // definitions. Any other component uses the global Koin container, and the qualifier and
        // parameters are passed the same way to both.
        val instance: PlayerTick = if (component is KoinScopeComponent) {
            component.scope.get(
                clazz = PlayerTick::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        } else {
            component.getKoin().get(
                clazz = PlayerTick::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
        return instance
    }
}
