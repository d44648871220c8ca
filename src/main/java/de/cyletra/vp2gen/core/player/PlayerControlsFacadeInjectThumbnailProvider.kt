/*
 * Supplies a PlayerThumbnailProvider from Koin on demand. The object is only a lambda and performs
 * the lookup each time it is called.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.webvtt.PlayerThumbnailProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlayerControlsFacadeInjectThumbnailProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerThumbnailProvider {
    override operator fun invoke(): PlayerThumbnailProvider {
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        // The qualifier and parameters may be null and are passed to Koin as given. Koin's get
        // throws if no matching definition exists, so that failure shows up here, at call time.
        return scope.get(
            clazz = PlayerThumbnailProvider::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
