/*
 * Fetches PlayerPreferences from the component's Koin scope on invocation rather than at
 * construction, so creating the injector resolves nothing.
 */
package de.cyletra.vp2gen.audio

import android.content.ComponentCallbacks
import de.cyletra.player.core.internal.player.PlayerPreferences
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerPreferencesInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerPreferences {
    /**
     * Nothing is cached here, so each call queries Koin again.
     */
    override fun invoke(): PlayerPreferences = callbacks.getKoinScope().get(
        clazz = PlayerPreferences::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
