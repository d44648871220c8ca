/*
 * Acts as a deferred factory for a CoroutineScope: nothing is resolved at construction, and each
 * invoke asks the component's Koin scope for one using the stored qualifier and parameters.
 */
package de.cyletra.vp2gen.audio

import android.content.ComponentCallbacks
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CoroutineScopeInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = callbacks.getKoinScope().get(
        clazz = CoroutineScope::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
