/*
 * Supplies a PlayerController from the Koin scope of the given component, postponing the lookup
 * until the function is invoked.
 */
package de.cyletra.vp2gen.audio

import android.content.ComponentCallbacks
import de.cyletra.vp2gen.core.player.PlayerController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerControllerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerController {
    /**
     * The lookup is repeated on each call, and the stored qualifier and parameters are passed
     * through unchanged.
     */
    override fun invoke(): PlayerController = callbacks.getKoinScope().get(
        clazz = PlayerController::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
