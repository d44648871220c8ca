/*
 * Resolves a PlayerRemoteConfigProvider from Koin whenever invoked, letting callers pass it around
 * as a plain () -> PlayerRemoteConfigProvider.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CBCPlayerInjectRemoteConfigProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerRemoteConfigProvider {
    /**
     * Lookup happens per call with the stored qualifier; if Koin has no matching definition the
     * call throws instead of returning null.
     */
    override operator fun invoke(): PlayerRemoteConfigProvider =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(qualifier = qualifier, parameters = parameters)
}
