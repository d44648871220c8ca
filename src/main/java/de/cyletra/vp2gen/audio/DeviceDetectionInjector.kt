/*
 * Defers the lookup of a DeviceDetection until the function is called, then resolves it from the
 * Koin scope of the supplied component.
 */
package de.cyletra.vp2gen.audio

import android.content.ComponentCallbacks
import de.cyletra.player.core.model.util.DeviceDetection
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DeviceDetectionInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DeviceDetection {
    /**
     * Each call repeats the lookup, and Koin throws if no matching definition is registered.
     */
    override fun invoke(): DeviceDetection = callbacks.getKoinScope().get(
        clazz = DeviceDetection::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
