/*
 * Resolves the PlayerCBCVideoPlayerFactory from Koin when invoked, with a scope-first lookup and
 * an optional qualifier and parameters.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.PlayerCBCVideoPlayerFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerCBCVideoPlayerFactoryInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PlayerCBCVideoPlayerFactory> {
    /**
     * Performs the lookup on every call and stores nothing, so repeated invokes return whatever
     * the Koin definition yields each time.
     */
    override fun invoke(): PlayerCBCVideoPlayerFactory {
        // Scope-aware components resolve through their scope; otherwise the application-wide Koin
        // instance is used with the same qualifier and parameters.
        val instance: PlayerCBCVideoPlayerFactory = if (component is KoinScopeComponent) {
            component.scope.get(
                clazz = PlayerCBCVideoPlayerFactory::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        } else {
            component.getKoin().get(
                clazz = PlayerCBCVideoPlayerFactory::class,
                qualifier = qualifier,
                parameters = parameters,
            )
        }
        return instance
    }
}
