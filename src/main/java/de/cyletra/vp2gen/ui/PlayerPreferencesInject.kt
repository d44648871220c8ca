/*
 * Looks up PlayerPreferences in Koin each time the function is called, using the caller's own
 * scope when it has one.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.player.core.internal.player.PlayerPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerPreferencesInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerPreferences {

    override fun invoke(): PlayerPreferences {
        // The component's own scope if it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // If no definition matches, Koin throws here instead of returning null, so callers need
        // the preferences registered beforehand.
        return scope.get(PlayerPreferences::class, qualifier, parameters)
    }
}
