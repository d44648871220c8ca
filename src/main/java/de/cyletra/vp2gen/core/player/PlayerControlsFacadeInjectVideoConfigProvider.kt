/*
 * Resolves a PlayerVideoConfigProvider from Koin each time the lambda is invoked, using the
 * component's scope when it is a KoinScopeComponent and the root scope otherwise.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlayerControlsFacadeInjectVideoConfigProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerVideoConfigProvider {
    override operator fun invoke(): PlayerVideoConfigProvider {
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        // The parameters supplier is handed to Koin as a function, and the qualifier chooses among
        // several definitions of the same type.
        return scope.get(
            clazz = PlayerVideoConfigProvider::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
