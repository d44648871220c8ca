/*
 * Supplies one fixed Context as a Koin definition; the scope and parameters passed in are ignored.
 */
package app.di.context

import android.app.Application
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition returning [context]; mode 0 returns it as an [Application]. */
class ContextProvider<T : Context>(private val context: Context, private val mode: Int) : (Scope, ParametersHolder) -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): T =
        when (mode) {
            // Throws ClassCastException here if the context is not an Application.
            0 -> context as Application as T
            else -> context as T
        }
}
