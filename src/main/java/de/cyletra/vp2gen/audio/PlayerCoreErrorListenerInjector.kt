/*
 * Looks up a PlayerCoreErrorListener in the Koin scope of the given ComponentCallbacks on every
 * invocation, forwarding the optional qualifier and parameter factory; this class keeps no result
 * between calls.
 */
package de.cyletra.vp2gen.audio

import android.content.ComponentCallbacks
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlayerCoreErrorListenerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerCoreErrorListener {
    override fun invoke(): PlayerCoreErrorListener {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
