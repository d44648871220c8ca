/*
 * Fetches a PlayerTick from the Koin scope bound to the given ComponentCallbacks whenever it is
 * invoked, handing over the optional qualifier and parameter factory unchanged.
 */
package de.cyletra.vp2gen.audio

import android.content.ComponentCallbacks
import de.cyletra.vp2gen.core.player.PlayerTick
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlayerTickInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerTick {
    override fun invoke(): PlayerTick {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }

}
