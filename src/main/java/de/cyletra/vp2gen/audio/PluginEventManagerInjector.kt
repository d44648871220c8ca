/*
 * Looks up a PluginEventManager in the Koin scope of the given ComponentCallbacks each time it is
 * invoked, passing the optional qualifier and parameter factory through without storing the
 * result.
 */
package de.cyletra.vp2gen.audio

import android.content.ComponentCallbacks
import de.cyletra.vp2gen.PluginEventManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PluginEventManagerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PluginEventManager {
    override fun invoke(): PluginEventManager {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
