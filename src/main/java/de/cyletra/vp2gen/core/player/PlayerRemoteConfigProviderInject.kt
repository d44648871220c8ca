package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a PlayerRemoteConfigProvider each time it is invoked, with the given qualifier and
 * parameters.
 */
internal class PlayerRemoteConfigProviderInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerRemoteConfigProvider? {
    override fun invoke(): PlayerRemoteConfigProvider? {
        // A scoped component resolves from its own scope; any other component uses the root scope of its Koin.
        val src = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return src.get(PlayerRemoteConfigProvider::class, qualifier, parameters)
    }
}
