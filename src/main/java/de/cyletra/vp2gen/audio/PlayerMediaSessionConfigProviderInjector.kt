/*
 * Defers resolving a PlayerMediaSessionConfigProvider from the mediaSession package until
 * invocation time, using the Koin scope tied to the supplied component.
 */
package de.cyletra.vp2gen.audio

import android.content.ComponentCallbacks
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionConfigProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerMediaSessionConfigProviderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerMediaSessionConfigProvider {
    /**
     * Every call performs the lookup again, and Koin throws when no definition matches.
     */
    override fun invoke(): PlayerMediaSessionConfigProvider = callbacks.getKoinScope().get(
        clazz = PlayerMediaSessionConfigProvider::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
