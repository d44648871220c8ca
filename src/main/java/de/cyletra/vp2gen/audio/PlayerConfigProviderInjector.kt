/*
 * Resolves a PlayerConfigProvider from the Koin scope of the given ComponentCallbacks on every
 * invocation, forwarding the optional qualifier and parameter factory; this class keeps no result
 * between calls.
 */
package de.cyletra.vp2gen.audio

import android.content.ComponentCallbacks
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlayerConfigProviderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerConfigProvider {
    override fun invoke(): PlayerConfigProvider {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
