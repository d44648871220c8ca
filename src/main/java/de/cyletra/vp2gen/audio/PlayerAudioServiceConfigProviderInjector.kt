/*
 * Defers resolving a PlayerAudioServiceConfigProvider from the component's Koin scope until the
 * function is invoked.
 */
package de.cyletra.vp2gen.audio

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerAudioServiceConfigProviderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerAudioServiceConfigProvider {
    /**
     * A new lookup runs on every call, and it throws if Koin has no matching definition.
     */
    override fun invoke(): PlayerAudioServiceConfigProvider = callbacks.getKoinScope().get(
        clazz = PlayerAudioServiceConfigProvider::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
