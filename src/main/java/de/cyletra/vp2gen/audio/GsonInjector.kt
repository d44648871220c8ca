/*
 * Resolves a Gson instance from the Koin scope of the given ComponentCallbacks each time it is
 * invoked, passing the optional qualifier and parameter factory through.
 */
package de.cyletra.vp2gen.audio

import android.content.ComponentCallbacks
import com.google.gson.Gson
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class GsonInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Gson {
    override fun invoke(): Gson {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
