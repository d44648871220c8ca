/*
 * Lazily fetches a DeviceDetection from Koin as a function value, resolving only when called.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.model.util.DeviceDetection

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CBCPlayerInjectDeviceDetection(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DeviceDetection {
    /**
     * Scope-aware components resolve in their own scope, others in the root scope; each call asks
     * Koin again.
     */
    override operator fun invoke(): DeviceDetection =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(qualifier = qualifier, parameters = parameters)
}
